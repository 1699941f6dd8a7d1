/*
 * Shows the replies for one job, class and week, and lets the user post text, photos and videos as
 * new replies. Callers open it through start or startWithCollect, which put the intent extras.
 * initData2 then reads those extras, builds the list and input bar, wires the listeners and loads
 * the replies through ApiClient.listReplies. Photo results reach onActivityResult, are turned into
 * Base64 content and go out through sendReply. Videos go through uploadVideo and VideoUploader,
 * either from the media picker or from EventBus code 10005. The loading flag is shared by refresh
 * and upload, and sendType other than -1 makes the screen open a capture flow at once and close if
 * that flow is cancelled.
 */
package com.beltenor.xzccparent.ui.im;

import app.api.ApiClient;
import app.api.ChatManager;
import app.api.VideoUploader;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.audio.AudioPlayerManager;

import app.rtc.RtcManager;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ReplyData;
import com.beltenor.xzccparent.model.bean.SendVideoBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.common.RecordVideoActivity;
import com.beltenor.xzccparent.view.CallFloatWindow;
import com.beltenor.xzccparent.view.keyboard.SimpleUserdefEmoticonsKeyBoard;
import com.beltenor.xzccparent.widget.CustomAlertDialog;

import adapter.ChatAdapter;

import io.rong.imkit.utils.PermissionCheckUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import app.util.Base64Encoder;
import app.util.BitmapUtils;
import app.util.AppLog;
import util.SpUtils;
import app.util.KeyboardUtil;
import app.util.KeyboardVisibilityEvent;
import app.util.ImagePicker;
import app.util.DialogHelper;
import app.util.ToastUtil;

import picker.PopupHelper;

import event.EventMessage;

import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.widget.FuncLayout;

import prefs.PrefKey;

import media.AudioHelper;

/**
 * 聊天界面-写学习感想
 */
public class ChatCommentActivity extends BaseActivity implements FuncLayout.OnFuncKeyBoardListener {
    /**
     * ChatCommentActivity_ViewBinding assigns the four views below from the layout, and its unbind
     * sets them back to null.
     */
    @BindView(R.id.lv_chat)
    ListView lvChat;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.ek_bar)
    SimpleUserdefEmoticonsKeyBoard ekBar;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * readIntentExtras sets these four fields. A null or empty jobId or classId becomes "", and
     * weekNum is -1 when the extra is absent.
     */
    private String jobId;
    private String useJobId;
    private String classId;
    private int weekNum;

    private ChatAdapter adapter;

    /**
     * refreshReplies sets this flag for a pull-to-refresh, and the upload progress callback sets
     * it too. refreshReplies returns early while it is true.
     */
    private boolean loading;
    /**
     * Comes from the isCollect extra, which only startWithCollect sets, and gives the starting
     * state of the collect button.
     */
    private boolean collected;

    /**
     * A value of -1 means no capture flow. Values 0, 1 and 2 start video recording, the album or
     * the camera in initChatList. While it is not -1, a cancelled activity result finishes the
     * screen, and event 10007 goes back only when it is 0.
     */
    private int sendType = -1;
    /**
     * Read from the userScore extra. showScoreToast shows it once as a "积分+N" toast when it is
     * above zero.
     */
    public int userScore;
    /**
     * Holds the last non-empty list that setReplyList handed to the adapter.
     */
    private List<ReplyData> replies;
    /**
     * Built in initChatList. Confirming it cancels every VideoUploader upload and finishes the
     * screen. onBackPressed shows it while the adapter is in select mode.
     */
    private CustomAlertDialog confirmDialog;

    /**
     * Omits the isCollect and userScore extras, so those read as false and 0.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen, and AudioHelper
     * playback is paused before the switch.
     */
    public static void start(Context context, String jobId, String useJobId, int replyStatus, String classKey, int weekNum, int sendType) {
        Intent intent = new Intent(context, ChatCommentActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("useJobId", useJobId);
        intent.putExtra("classId", classKey);
        intent.putExtra("weekNum", weekNum);
        intent.putExtra("replyStatus", replyStatus);
        intent.putExtra("sendType", sendType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AudioHelper.pauseAll();
        context.startActivity(intent);
    }

    /**
     * Passes the collect state and score but no sendType, so sendType stays -1 and no capture flow
     * opens.
     */
    public static void startWithCollect(Context context, String jobId, String useJobId, int replyStatus, String classKey, boolean isCollect, int weekNum, int userScore) {
        Intent intent = new Intent(context, ChatCommentActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("useJobId", useJobId);
        intent.putExtra("classId", classKey);
        intent.putExtra("weekNum", weekNum);
        intent.putExtra("isCollect", isCollect);
        intent.putExtra("replyStatus", replyStatus);
        intent.putExtra("userScore", userScore);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AudioHelper.pauseAll();
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_comment;
    }

    /**
     * A value of 0, which is also the default when the extra is missing, disables the input bar in
     * initListeners. Any other value enables it.
     */
    private int replyStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public void showPermissionsDenied() {
        DialogHelper.showPermissionsDeniedDialog(ChatCommentActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Must run before initView and initListeners, which read sendType, collected, useJobId and
     * replyStatus. The normalised jobId is also saved to shared preferences under PrefKey.JOBID,
     * so an absent jobId is stored as "".
     */
    private void readIntentExtras() {
        jobId = getIntent().getStringExtra("jobId");
        useJobId = getIntent().getStringExtra("useJobId");
        classId = getIntent().getStringExtra("classId");
        weekNum = getIntent().getIntExtra("weekNum", -1);
        replyStatus = getIntent().getIntExtra("replyStatus", 0);
        collected = getIntent().getBooleanExtra("isCollect", false);
        sendType = getIntent().getIntExtra("sendType", -1);
        userScore = getIntent().getIntExtra("userScore", 0);
        jobId = TextUtils.isEmpty(jobId) ? "" : jobId;
        classId = TextUtils.isEmpty(classId) ? "" : classId;
        SpUtils.put(this, PrefKey.JOBID.name(), jobId);
        AudioHelper.reset();
    }

    /**
     * Only a positive score shows a toast. A screen opened through start always has userScore 0,
     * so it never shows one.
     */
    private void showScoreToast() {
        if (userScore > 0) {
            ToastUtil.showCustomToast(this, R.layout.toast_scope, "积分+" + userScore);
        }
    }

    /**
     * Checked before any multimedia action. If any one is missing, the request goes out with
     * request code 100.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private void initListeners() {
        ekBar.addOnFuncKeyBoardListener(this);
        // When a permission is missing, the user first sees a notice, and confirming only requests
        // the permissions without running the tapped action. Otherwise idle audio is stopped and
        // AudioHelper is paused before the action runs.
        ekBar.setMultimediaListener((holder, bean, position) -> {

            if (!PermissionCheckUtil.checkPermissions(ChatCommentActivity.this, permissions)) {
                DialogHelper.showNoticeDialog(ChatCommentActivity.this,
                        "写学习感想功能需要使用到文件读取写入与申请相机权限，请允许app使用相应权限", new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                PermissionCheckUtil.requestPermissions(getHostActivity(), permissions, 100);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            } else {
                AudioPlayerManager.getInstance().stopIfIdle();
                AudioHelper.pauseAll();
                // The action is chosen by the item's display title. A title that matches none of
                // the three strings only dismisses the popup.
                if (TextUtils.equals(bean.getTitle(), "拍摄视频")) {
                    // Video recording is refused while RtcManager reports a connection, the same
                    // rule openCamera applies.
                    if (!RtcManager.getInstance().isConnected()) {
                        RecordVideoActivity.start2(getHostActivity());
                    } else {
                        ToastUtil.showToast(this, "当前正在进行直播或者拨打语音电话中，无法进行拍摄视频操作。");
                    }
                } else if (TextUtils.equals(bean.getTitle(), "上传照片")) {
                    ChatCommentPermissionHelper.requestStorage(this);
                } else if (TextUtils.equals(bean.getTitle(), "拍摄照片")) {
                    ChatCommentPermissionHelper.requestCamera(this);
                }

                // Runs after each of the three branches, so the popup closes even when recording
                // was refused.
                PopupHelper.dismissPopup();
            }
        });
        // 留言
        ekBar.getLlComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment area simply closes this screen.
                finish();
            }
        });
        // 收藏
        ekBar.getCollect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of the button's current state: a selected button sends 0
                // and an unselected one sends 1.
                int isCollect = ekBar.getCollect().isSelected() ? 0 : 1;
                ApiClient.collectPlan(jobId, classId, weekNum, isCollect, new ChatManager.UserInfoCallback<Boolean>() {
                    @Override
                    public void success(Boolean data) {
                        // The button follows the Boolean returned by the server, not the requested
                        // value. EventBus code 10003 is posted after every success, the same code
                        // onDestroy posts.
                        ekBar.updateCollect(data);
                        if (data) {
                            ToastUtil.showCenterToast(getHostActivity(), "收藏好了~");
                        } else {
                            ToastUtil.showCenterToast(getHostActivity(), "取消收藏~");
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage<>(10003));
                    }

                    @Override
                    public void fail(String code) {
                        ToastUtil.showToast(getHostActivity(), "收藏操作失败");
                    }
                });
            }
        });
        // The new sizes are ignored. Any resize of the text field re-lays out the list and scrolls
        // it to position 0.
        ekBar.getEtChat().setOnSizeChangedListener((w, h, oldw, oldh) -> {
            onEditSizeChanged(w, h, oldw, oldh);
        });
        ekBar.getBtnSend().setOnClickListener(this::sendTextReply);
        // Both the bar and its text field are toggled together.
        if (replyStatus == 0) {
            ekBar.setEnabled(false);
            ekBar.getEtChat().setEnabled(false);
        } else {
            ekBar.setEnabled(true);
            ekBar.getEtChat().setEnabled(true);
        }
    }

    private void initChatList() {
        // Only sendType 0, 1 or 2 starts a flow here. The album and camera go through
        // ChatCommentPermissionHelper, while video recording starts directly.
        if (sendType == 0) {
            RecordVideoActivity.start2(this);
        } else if (sendType == 1) {
            ChatCommentPermissionHelper.requestStorage(this);
        } else if (sendType == 2) {
            ChatCommentPermissionHelper.requestCamera(this);
        }
        confirmDialog = new CustomAlertDialog();
        confirmDialog.setListener(new CustomAlertDialog.AlertListener() {
            @Override
            public void close() {

            }

            @Override
            public void confirm() {
                VideoUploader.getInstance().cancelAll();
                finish();
            }
        });
        confirmDialog.setContentText("正在上传视频，是否终止上传？");
        // A pull goes through onRefresh to refreshReplies, which ignores it while loading is true.
        srlRefresh.setOnRefreshListener(this::onRefresh);
        srlRefresh.setColorSchemeResources(R.color.colorPrimary);

        ekBar.setComment("正文");
        ekBar.updateCollect(collected);
        // The adapter starts with null data. setReplyList or addReply fill it later.
        adapter = new ChatAdapter(this, null, useJobId);
        lvChat.setAdapter(adapter);
        //listview触摸监听
        lvChat.setOnTouchListener(new View.OnTouchListener() {
            // Returning false after collapsing the input bar lets the list still handle the touch
            // itself.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ekBar.reset();
                return false;
            }
        });
        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    ekBar.reset();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // pull-to-refresh only when the list is scrolled to its very top
                boolean topLoading = false;
                // The child count check keeps getChildAt(0) from being called on an empty list.
                // For example, first position 0 with a top of 0 enables refresh, while a top of
                // -12 keeps it disabled.
                if (lvChat != null && lvChat.getChildCount() > 0) {
                    boolean firstItemVisible;
                    boolean topOfFirstItemVisible;
                    firstItemVisible = lvChat.getFirstVisiblePosition() == 0;
                    topOfFirstItemVisible = lvChat.getChildAt(0).getTop() == 0;
                    topLoading = firstItemVisible && topOfFirstItemVisible;
                }
                // A list with no items always allows the pull, so an empty screen can still be
                // reloaded.
                if (totalItemCount == 0) {
                    srlRefresh.setEnabled(true);
                } else {
                    srlRefresh.setEnabled(topLoading);
                }
            }
        });
    }

    private void initView() {
        // The toolbar back arrow goes through onBackPressed, so it gets the same audio,
        // orientation and select-mode checks as the system back key.
        toolBar.setLeftEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initChatList();
    }

    /*
     * 展示/隐藏空白展示图
     */
    private void setEmptyVisible(boolean show) {
        llEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty list only shows the empty view and leaves the adapter rows and title as they
     * were. A non-empty list replaces the rows and sets the title to the count, so three replies
     * give "留言(3)". Any exception falls back to the empty view.
     */
    private void setReplyList(List<ReplyData> data) {
        try {
            if (data == null || data.size() <= 0) {
                setEmptyVisible(true);
            } else {
                setEmptyVisible(false);
                replies = data;
                adapter.setReplies(data);
                toolBar.setTitle("留言(" + data.size() + ")");
                refreshListLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setEmptyVisible(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Every result except RESULT_CANCELED is processed. A cancelled result finishes the
            // screen only when it was opened for a direct capture.
            if (resultCode != RESULT_CANCELED) {
                switch (requestCode) {
                    case 1:
                        // Request code 1 reads the photo at ImagePicker.captureUri. Code 0
                        // resolves the returned Uri to a path. PictureConfig.CHOOSE_REQUEST reads
                        // the PictureSelector result.
                        if (ImagePicker.captureUri != null) {
                            try (InputStream inputStream = getContentResolver().openInputStream(ImagePicker.captureUri)) {
                                ReplyData localReply = adapter.createReplyData();
                                // Camera photos are always decoded and passed to
                                // compressBitmapToBytes with a limit of 5 * 1024 * 1024 = 5242880
                                // bytes, then sent as Base64 text with reply type 3.
                                Bitmap bm = BitmapFactory.decodeStream(inputStream);
                                byte[] bytes = BitmapUtils.compressBitmapToBytes(bm, 5 * 1024 * 1024);
                                String content = Base64Encoder.getInstance().encode(bytes);
                                localReply.setReplyContent(content);
                                localReply.setReplyType(3);
                                sendReply(localReply);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(getHostActivity(), "拍照失败了，重新试下吧。");
                        }
                        CallFloatWindow.setEnabled(true);
                        CallFloatWindow.refreshFloat(this);
                        break;
                    case 0:
                        // A null data intent throws here. The outer catch then takes it, which
                        // skips the float window refresh after the switch.
                        String path = BitmapUtils.getRealPathFromUri(this, data.getData());
                        File file = path == null ? null : new File(path);
                        if (file == null || !file.exists()) {
                            AppLog.info("file not exists");
                            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        byte[] bytes = null;
                        // Files larger than 5242880 bytes are decoded and recompressed, and
                        // smaller ones are sent as they are. For example, a 6 MB JPEG is
                        // recompressed and a 2 MB one is read directly.
                        if (file.length() > 5 * 1024 * 1024) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            bytes = BitmapUtils.compressBitmapToBytes(bitmap, 5 * 1024 * 1024);
                        } else {
                            try (FileInputStream inputStream = new FileInputStream(file.getPath())) {
                                bytes = new byte[inputStream.available()];
                                inputStream.read(bytes);
                            }
                        }
                        // Type 3 marks every photo reply sent from this class. Text uses type 1
                        // and videos use type 34.
                        if (bytes != null) {
                            ReplyData localReply = adapter.createReplyData();
                            String content = Base64Encoder.getInstance().encode(bytes);
                            localReply.setReplyContent(content);
                            localReply.setReplyType(3);
                            sendReply(localReply);
                        }
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                        if (localMediaList != null && localMediaList.size() > 0) {
                            // Only the first selected item is used, and its cropped path takes
                            // precedence over the original path when present.
                            LocalMedia ld = localMediaList.get(0);
                            String filePath = TextUtils.isEmpty(ld.getCutPath()) ? ld.getPath() : ld.getCutPath();
                            File pickFile = new File(filePath);
                            // Paths that start with content or file are resolved to a File through
                            // ImagePicker.uriToFile. Other paths are used as plain file paths.
                            if (filePath.startsWith("content") || filePath.startsWith("file")) {
                                //content://media/external/images/media/1874
                                pickFile = ImagePicker.uriToFile(Uri.parse(filePath), getHostActivity());

                            }
                            if (pickFile == null || !pickFile.exists()) {
                                AppLog.info("file not exists");
                                Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // The mime type decides the route. JPEG and PNG follow the same 5 MB
                            // rule as album photos, MP4 goes to uploadVideo, and anything else
                            // only shows an unsupported-type toast.
                            String mimeType = ld.getMimeType().toLowerCase();
                            if (mimeType.equals("image/jpeg") || mimeType.equals("image/jpg") || mimeType.equals("image/png")) {
                                byte[] pickBytes = null;
                                if (pickFile.length() > 5 * 1024 * 1024) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(pickFile.getPath());
                                    pickBytes = BitmapUtils.compressBitmapToBytes(bitmap, 5 * 1024 * 1024);
                                } else {
                                    try (FileInputStream inputStream = new FileInputStream(pickFile.getPath())) {
                                        pickBytes = new byte[inputStream.available()];
                                        inputStream.read(pickBytes);
                                    }
                                }
                                if (pickBytes != null) {
                                    ReplyData localReply = adapter.createReplyData();
                                    String content = Base64Encoder.getInstance().encode(pickBytes);
                                    localReply.setReplyContent(content);
                                    localReply.setReplyType(3);
                                    sendReply(localReply);
                                }

                            } else if (mimeType.equals("video/mp4")) {
                                AppLog.info(ld.toString());
                                uploadVideo(pickFile.getPath());
                            } else {
                                ToastUtil.showToast(getHostActivity(), "暂不支持上传类型");
                            }
                            AppLog.info("fileType:" + ld.getMimeType() + "-filePath:" + ld.getPath() + "-composeFile:" + ld.getCompressPath());
                        }
                        break;
                    default:
                        break;
                }
            } else if (sendType != -1) {
                finish();
            }
            // Runs for every result that does not throw.
            CallFloatWindow.setEnabled(true);
            CallFloatWindow.refreshFloat(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call sits outside the try, so the superclass receives the result even when
        // processing threw.
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void showDeniedDialog() {
        DialogHelper.showPermissionDeniedDialog(ChatCommentActivity.this);
    }


    protected void openAlbum() {
        ImagePicker.openMediaSelector(getHostActivity());
    }


    protected void openCamera() {
        // The camera is refused while an RTC connection is active.
        if (!RtcManager.getInstance().isConnected()) {
            ImagePicker.openCamera(this);
        } else {
            ToastUtil.showToast(this, "当前正在进行直播或者拨打语音电话中，无法进行摄像头操作。");
        }
    }

    private void onEditSizeChanged(int w, int h, int oldW, int oldH) {

        refreshListLayout();
    }

    /**
     * 发送文本消息
     */
    private void sendTextReply(View v) {
        String content = ekBar.getEtChat().getText().toString();
        refreshListLayout();
        if (content.equals("")) {
            return;
        }
        ReplyData localReply = adapter.createReplyData();
        localReply.setReplyType(1);
        localReply.setReplyContent(content);
        sendReply(localReply);
        ekBar.getEtChat().setText("");
        ekBar.reset();
        KeyboardUtil.hideSoftInputView(v);
    }

    @Override
    public void OnFuncPop(int height) {

        refreshListLayout();
    }

    @Override
    public void OnFuncClose() {

    }

    private void onRefresh() {
        refreshReplies();
    }

    /**
     * Position 0 is where addReply inserts new replies, so this shows the latest additions.
     */
    private void scrollToTop() {
        lvChat.setSelection(0);
    }

    /**
     * post defers the scroll until after the requested layout pass, so the selection applies to
     * the updated rows.
     */
    public void refreshListLayout() {
        lvChat.requestLayout();
        lvChat.post(this::scrollToTop);

    }

    /**
     * Because uploadVideo's progress callback also sets loading, a pull-to-refresh is ignored
     * while a video is uploading.
     */
    private void refreshReplies() {
        if (loading) {
            return;
        }
        loading = true;
        srlRefresh.setRefreshing(true);
        fetchReplies(weekNum);
    }

    /**
     * The parameter shadows the field. Both callbacks clear loading, stop the refresh spinner and
     * dismiss the loading view, and a failure also shows the empty view over any rows already
     * listed.
     */
    private void fetchReplies(int weekNum) {
        showLoading();
        ApiClient.listReplies(jobId, classId, weekNum, new ChatManager.UserInfoCallback<List<ReplyData>>() {
            @Override
            public void success(List<ReplyData> data) {
                setReplyList(data);
                srlRefresh.setRefreshing(false);
                loading = false;
                dismissLoading();
            }

            @Override
            public void fail(String code) {
                AppLog.error(code);
                ToastUtil.showToast(getHostActivity(), getResources().getString(R.string.http_error));
                dismissLoading();
                setEmptyVisible(true);
                loading = false;
                srlRefresh.setRefreshing(false);
                dismissLoading();
            }
        });
    }

    /**
     * Set to true when uploadVideo starts and on each progress callback, and cleared on success or
     * failure.
     */
    private boolean uploading = false;

    /**
     * Adds a local placeholder row at position 0 before the upload starts: type 34, upload type
     * 2000, with the local path as id, content and message content. The success callback only
     * clears flags and shows toasts, so this row stays as added. The picker's MP4 branch calls
     * this method, and so does event 10005.
     */
    private void uploadVideo(String url) {
        File file = new File(url);
        ReplyData localReply = adapter.createReplyData();
        localReply.setReplyType(34);
        localReply.setUploadType(2000);
        localReply.setId(url);
        localReply.setJobId(jobId);
        localReply.setReplyContent(url);
        localReply.setMsgContent(url);
        adapter.addReply(localReply, 0);
        setEmptyVisible(false);
        uploading = true;
        VideoUploader.getInstance().upload(getHostActivity(), useJobId, file, new VideoUploader.UploadCallback<SendVideoBean>() {
            @Override
            public void onProgress(float ratio, long total) {
                AppLog.info("url:" + url + "-total:" + total + "progress:" + ratio);
                loading = true;
                uploading = true;
            }

            @Override
            public void onSuccess(SendVideoBean data) {
                loading = false;
                uploading = false;

                // A positive score shows the "积分+N" toast. The result toasts use the application
                // context rather than the activity.
                if (data.getUserScore() > 0) {
                    ToastUtil.showCustomToast(getHostActivity(), R.layout.toast_scope, "积分+" + data.getUserScore());
                }
                AppLog.infoWithTag(tagName, "上传视频积分：" + data.getUserScore());
                ToastUtil.showToast(BaseApp.getContext(), "上传成功");
            }

            @Override
            public void fail(String msg) {
                ToastUtil.showToast(BaseApp.getContext(), "上传失败");
                loading = false;
                uploading = false;
            }
        });
    }

    /**
     * The reply's jobId is overwritten with PrefKey.USERJOBID from preferences, or "" when that is
     * unset, replacing any jobId set before. EventBus code 4 is posted before the request. On
     * success the server's ReplyData, not the local object, goes in at position 0. On failure the
     * returned code string itself becomes the toast text.
     */
    public void sendReply(ReplyData localReply) {
        String userJobId = (String) SpUtils.get(this, PrefKey.USERJOBID.name(), "");
        localReply.setJobId(userJobId);
        EventMessage<String> event = new EventMessage<>(4);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        showLoading();
        ApiClient.sendReply(localReply, new ChatManager.UserInfoCallback<ReplyData>() {
            @Override
            public void success(ReplyData data) {
                adapter.addReply(data, 0);
                setEmptyVisible(false);
                if (data.getUserScore() > 0) {
                    ToastUtil.showCustomToast(getHostActivity(), R.layout.toast_scope, "积分+" + data.getUserScore());
                }
                dismissLoading();
            }

            @Override
            public void fail(String code) {
                ToastUtil.showToast(getHostActivity(), code);
                dismissLoading();
            }
        });
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibilityEvent event) {
        ekBar.updateIsInput(event.visible);

    }


    @Override
    public void initData2() {
        readIntentExtras();
        initView();
        initListeners();
        showScoreToast();
        fetchReplies(weekNum);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results, including request code 100 from the multimedia prompt, are passed to
        // ChatCommentPermissionHelper after the superclass handles them.
        ChatCommentPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // adapter stays null until initChatList runs.
        if (adapter != null) {
            adapter.onConfigChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // AudioHelper may consume the back press first. Otherwise the screen is forced back to
        // portrait before deciding whether to leave.
        if (AudioHelper.handleBackPressed(this)) return;
        //当前显示竖屏，回退正常功能
        ChatCommentActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // In select mode the upload confirmation is shown instead of leaving. The isFinishing
        // check stops the dialog from being shown while the screen is already closing.
        if (adapter.isSelectMode() && !isFinishing()) {
            confirmDialog.show(getSupportFragmentManager(), "cancel");
        } else {
            super.onBackPressed();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The adapter is paused before super.onDestroy, and EventBus code 10003 is posted on every
        // destroy.
        if (adapter != null) {
            adapter.onPause();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage<>(10003));
        super.onDestroy();

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, String>> m) {

        // Code 10005 uploads the path under "url". Code 10006 hides the empty view only when
        // "isShowList" is exactly "0", and any other or missing value shows it. Code 10007 goes
        // back only when sendType is 0. Codes 10005 and 10006 expect getData() to return a map.
        if (m.getCode() == 10005) {
            uploadVideo(m.getData().get("url"));
        } else if (m.getCode() == 10006) {
            String isShowList = m.getData().get("isShowList");
            if (TextUtils.equals(isShowList, "0")) {
                //展示列表
                setEmptyVisible(false);
            } else {
                setEmptyVisible(true);
            }

        } else if (m.getCode() == 10007) {
            if (sendType == 0) {
                onBackPressed();
            }
        }
    }
}
