/*
 * Shows one week's plan message thread for a job and class as a list, with an emoticon keyboard
 * bar for sending text and picking photos or video. The launch helpers pack the job id, class id,
 * week number and flags into the intent. initData2 reads them, builds the list and bar, then loads
 * the thread through ApiClient, and applyMsgData fills the adapter and enables input only when the
 * reply status is not 0. Text from the send button or IME action, and images returned to
 * onActivityResult, all become ReplyData sent by sendReply, which on success adds the row, bumps
 * the comment count and opens ChatCommentActivity. The loaded msgData is shared state that the
 * comment, multimedia and reply paths dereference, so they rely on a finished load; event-bus
 * messages trigger reloads, permission requests and keyboard updates.
 */
package com.beltenor.xzccparent.ui.im;

import app.api.ApiClient;
import app.api.ChatManager;
import app.audio.AudioPlayerManager;
import app.rtc.RtcManager;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.BitmapUtils;
import app.util.DialogHelper;
import util.ForegroundUtil;
import app.util.ImagePicker;
import app.util.KeyboardUtil;
import app.util.KeyboardVisibilityEvent;
import util.SpUtils;
import app.util.ToastUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ChatInBean;
import com.beltenor.xzccparent.model.bean.MoreOptBean;
import com.beltenor.xzccparent.model.bean.MsgData;
import com.beltenor.xzccparent.model.bean.ReplyData;
import com.beltenor.xzccparent.view.CallFloatWindow;
import com.beltenor.xzccparent.view.keyboard.SimpleUserdefEmoticonsKeyBoard;
import com.beltenor.xzccparent.widget.video.SpeedVideoPlayer;

import adapter.ChatAdapter;

import io.rong.imkit.utils.PermissionCheckUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import event.EventMessage;
import event.MediaEvent;

import org.greenrobot.eventbus.ThreadMode;

import picker.PopupHelper;

import bus.MessageBus;
import org.greenrobot.eventbus.Subscribe;

import sj.keyboard.widget.FuncLayout;

import prefs.PrefKey;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import ui.ids.StatusBarUtils;

import media.AudioHelper;

import player.PlayerReleaser;

/**
 * Listens to the keyboard bar's function panel so the list scrolls to the bottom whenever a panel
 * pops up.
 */
public class ChatActivity extends ChatBaseActivity implements FuncLayout.OnFuncKeyBoardListener {

    @BindView(R.id.lv_chat)
    ListView lvChat;

    @BindView(R.id.ek_bar)
    SimpleUserdefEmoticonsKeyBoard ekBar;

    /**
     * Created empty in setupListView; rows arrive through setReplies after each load and through
     * addReply after each reply is sent.
     */
    private ChatAdapter chatAdapter;


    /**
     * Intent arguments, read once by readIntentArgs; the ids become empty strings when absent and
     * weekNum defaults to -1.
     */
    private String jobId;
    private String classId;
    private int weekNum;
    /**
     * Null until the first successful load; the comment button, multimedia menu and sendReply
     * callback all dereference it.
     */
    private MsgData msgData;
    /**
     * Row selected after each load; only launchWithBean puts it in the intent, so the other
     * launchers leave it at 0.
     */
    private int position;
    /**
     * When true, the first successful load opens the comment screen straight away, then the flag
     * is cleared.
     */
    private boolean go2Comment;
    /**
     * Reused across loads: applyMsgData clears and rebuilds it before handing it to the adapter.
     */
    private List<ReplyData> replyList = new ArrayList<>();



    /**
     * Used both to check permissions before the multimedia menu acts and to request them when the
     * check fails.
     */
    String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };



    /**
     * Fetches the thread for the given job, class and week; the callback applies the data,
     * broadcasts event code 4 and hides the loading dialog.
     */
    private void loadChatData(String mId, String cId, int week) {
        ApiClient.getPlanMsg(mId, cId, week, new ChatManager.UserInfoCallback<MsgData>() {
            @Override
            public void success(MsgData response) {
                applyMsgData(response);
                EventMessage eventMessage = new EventMessage(4);
                MessageBus.getInstance().post(eventMessage);

                if (go2Comment){
                    // Clearing the flag keeps a later reload, such as the one triggered by event
                    // code 10003, from opening the comment screen again.
                    ChatCommentActivity.startWithCollect(getHostActivity(),mId,response.getUserJobId(),response.getReplyStatus(),cId,ekBar.getCollect().isSelected(),week,0);
                    go2Comment=false;
                }

                dismissLoading();
            }

            @Override
            public void fail(String msg) {
                AppLog.error(msg);
                ToastUtil.showToast(getHostActivity(),getResources().getString(R.string.http_error));
                dismissLoading();
                // A failed load closes the screen, since nothing on it works without msgData.
                finish();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_im;
    }

    @Override
    public void initData2() {
        readIntentArgs();
        initView();
        initData();
        bindListeners();
        showLoading();
        loadChatData(jobId, classId, weekNum);
    }

    @Override
    public void setStatusIcons() {
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // Pauses the adapter, releases the Exo2 player, asks the API to close the action job if
        // data was loaded, and resets playback speed.
        if (chatAdapter != null) {
            chatAdapter.onPause();
        }
        PlayerReleaser.release(Exo2PlayerManager.class);
        // Skipped when the load never succeeded, because the action job id comes from msgData.
        if (msgData != null) {
            ApiClient.closeActionJob(msgData.getActionUserJobId(), new ChatManager.UserInfoCallback<String>() {
                @Override
                public void success(String response) {
                    AppLog.info("actionUserJobClose is success \n userId:" + BaseApp.getUserId());
                }

                @Override
                public void fail(String errorMsg) {
                    AppLog.info("actionUserJobClose is error:" + errorMsg + " \n userId:" + BaseApp.getUserId());
                }
            });
        }

        // SPEED is static, so resetting it here makes the next player start at normal speed.
        SpeedVideoPlayer.SPEED = 1.0f;
        super.onDestroy();
    }


    private void bindListeners() {
        ekBar.addOnFuncKeyBoardListener(this);
        // Photo, video and upload choices from the bar's extra menu are routed to
        // handleMultimedia.
        ekBar.setMultimediaListener(this::handleMultimedia);
        ekBar.getLlComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment screen in mode 0 with the current collect state; needs msgData
                // to be loaded.
                ChatCommentActivity.startWithCollect(getHostActivity(),jobId,msgData.getUserJobId(), msgData.getReplyStatus(),classId,ekBar.getCollect().isSelected(),weekNum,0);
            }
        });

        ekBar.getCollect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current state: a selected collect button sends 0, an
                // unselected one sends 1.
                int isCollect = ekBar.getCollect().isSelected() ? 0 : 1;

                ApiClient.collectPlan(jobId,classId,weekNum,isCollect, new ChatManager.UserInfoCallback<Boolean>() {
                    @Override
                    public void success(Boolean response) {
                        // The bar takes its state from the server's answer, not from the value
                        // sent, and the toast follows that answer.
                        ekBar.updateCollect(response);
                        if (response) {
                            ToastUtil.showCenterToast(ChatActivity.this,"收藏好了~");
                        }else {
                            ToastUtil.showCenterToast(ChatActivity.this,"取消收藏~");
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        ToastUtil.showToast(ChatActivity.this,"收藏操作失败");
                    }
                });

            }
        });

        // Any size change of the input box, such as growing to a second line, keeps the newest
        // rows in view.
        ekBar.getEtChat().setOnSizeChangedListener((w, h, oldw, oldh) -> onEditSizeChanged(w, h, oldw, oldh));
        ekBar.getEtChat().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action with non-empty text sends a type-1 reply and returns true to
                // consume the event; otherwise it returns false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = ekBar.getEtChat().getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        postScrollToBottom();
                        ReplyData replyData = chatAdapter.createReplyData();
                        // The job id comes from preferences, where applyMsgData saves the user job
                        // id after each load; empty string if none was saved.
                        replyData.setJobId((String) SpUtils.get(BaseApp.getContext(), PrefKey.USERJOBID.name(), ""));
                        replyData.setReplyType(1);
                        replyData.setReplyContent(content);
                        KeyboardUtil.hideSoftInputView(v);
                        sendReply(replyData);
                        ekBar.getEtChat().setText("");
                        return true;
                    }
                }
                return false;
            }
        });
        ekBar.getBtnSend().setOnClickListener(v -> sendTextMessage(v));
        // The bar starts hidden and disabled; applyMsgData enables it only when the loaded reply
        // status is not 0.
        ekBar.hideView(true);
        ekBar.setEnabled(false);
        ekBar.getEtChat().setEnabled(false);
    }

    private void initView() {
        setupListView();
    }

    private void setupListView() {
        chatAdapter = new ChatAdapter(this, null, "");
        lvChat.setAdapter(chatAdapter);

        lvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list closes open panels; returning false lets the list still
                // scroll and handle clicks.
                ekBar.reset();
                return false;
            }
        });

        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //如果正在播放的音频不在视野半径内了，就停掉
                int lastVisibleItemPosition = firstVisibleItem + visibleItemCount;
                if (AudioHelper.getPlayState().getPlayPosition() >= 0) {
                    int playPosition = AudioHelper.getPlayState().getPlayPosition();
                    if (AudioHelper.getPlayState().getPlayTag().equals("chat_list_adapter") && (playPosition < firstVisibleItem || playPosition > lastVisibleItemPosition)) {
                        // If AudioHelper reports playback tied to this activity, the method
                        // returns early, which also skips the title update below.
                        if (AudioHelper.isPlayingIn(ChatActivity.this)) {
                            return;
                        }
                        AudioHelper.stopPlayback();
                        // Redraws rows so the stopped clip's row no longer shows as playing.
                        chatAdapter.notifyDataSetChanged();
                    }
                }
                //更新标题
                if (msgData!=null){
                    // The title shows the job name once the first row scrolls out, and clears when
                    // row 0 is the first visible row.
                    toolBar.setTitle(firstVisibleItem != 0 ? msgData.getJobName() : "");
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a finger-driven scroll closes the keyboard bar's panels.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    ekBar.reset();
                }
            }
        });
    }

    private void readIntentArgs() {
        jobId = getIntent().getStringExtra("jobId");
        classId = getIntent().getStringExtra("classId");
        weekNum = getIntent().getIntExtra("weekNum", -1);
        position = getIntent().getIntExtra("position", 0);
        go2Comment = getIntent().getBooleanExtra("go2Comment",false);
        // Null or empty ids are normalised to empty strings so later API calls and extras never
        // get null.
        jobId = TextUtils.isEmpty(jobId) ? "" : jobId;
        classId = TextUtils.isEmpty(classId) ? "" : classId;
    }

    private void handleMultimedia(ViewHolder2 holder, MoreOptBean bean, int position) {
        // The menu actions open the comment screen with msgData fields, so they are refused until
        // a load succeeds.
        if (msgData==null){
            ToastUtil.showToast(getSelf(),"数据初始化错误");
            return;
        }
        // Without camera and storage permissions, a notice dialog asks first; confirming requests
        // them with code 100, whose result goes to ChatPermissionHelper.
        if (!PermissionCheckUtil.checkPermissions(ChatActivity.this, permissions)) {
            DialogHelper.showNoticeDialog(ChatActivity.this, "开启更多功能需要使用到文件读取写入权限，请允许app使用相应权限", new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    PermissionCheckUtil.requestPermissions(getHostActivity(), permissions, 100);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            // Any playing voice clip is stopped before a capture or upload screen opens.
            AudioPlayerManager.getInstance().stopIfIdle();
            AudioHelper.stopPlayback();
            //如果存在播放语音，停止。
            if (TextUtils.equals(bean.getTitle(), "拍摄视频")) {
                // Video capture is blocked while RtcManager reports a connection; otherwise the
                // comment screen opens in mode 0.
                if (!RtcManager.getInstance().isConnected()) {
                    ChatCommentActivity.start(getHostActivity(), jobId, msgData.getUserJobId(), msgData.getReplyStatus(),classId,weekNum,0);
                }else {
                    ToastUtil.showToast(this,"当前正在进行直播或者拨打语音电话中，无法进行拍摄视频操作。");
                }

            } else if (TextUtils.equals(bean.getTitle(), "上传照片")) {
                if (!RtcManager.getInstance().isConnected()) {
                    // The upload choice opens the comment screen in mode 1, also blocked while
                    // RtcManager is connected.
                    ChatCommentActivity.start(getHostActivity(), jobId, msgData.getUserJobId(), msgData.getReplyStatus(),classId,weekNum,1);
                }else {
                    ToastUtil.showToast(this,"当前正在进行直播或者拨打语音电话中，无法进行进行摄像头操作。");
                }
            } else if (TextUtils.equals(bean.getTitle(), "拍摄照片")) {
                // The photo choice opens mode 2 without the connection check the other two choices
                // make.
                ChatCommentActivity.start(getHostActivity(), jobId, msgData.getUserJobId(), msgData.getReplyStatus(),classId,weekNum,2);
            }
            // The popup is dismissed only on the permitted path; when permissions are missing it
            // stays open behind the dialog.
            PopupHelper.dismissPopup();
        }
    }

    protected void openCamera() {
        // The camera opens only when RtcManager is not connected; otherwise a toast explains why.
        if (!RtcManager.getInstance().isConnected()) {
            ImagePicker.openCamera(ChatActivity.this);
        }else {
            ToastUtil.showToast(this,"当前正在进行直播或者拨打语音电话中，无法进行摄像头操作。");
        }
    }

    protected void openGallery() {
        ImagePicker.openGallery2(getHostActivity());
    }

    public void showCameraDenied() {
        DialogHelper.showPermissionsDeniedDialog(this, new String[]{Manifest.permission.CAMERA});
    }

    public void showDeniedDialog() {
        DialogHelper.showPermissionDeniedDialog(this);
    }

    /**
     * Required by SensorEventListener from the base class; sensor events get no handling here.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Required by View.OnClickListener from the base class; clicks are handled by listeners set in
     * bindListeners.
     */
    @Override
    public void onClick(View v) {
    }


    private void onEditSizeChanged(int w, int h, int oldw, int oldh) {
        postScrollToBottom();
    }

    private void sendTextMessage(View v) {
        final String content = ekBar.getEtChat().getText().toString();
        postScrollToBottom();
        // Empty text does nothing beyond the scroll already posted.
        if (content.equals("")) {
            return;
        }
        ekBar.getEtChat().setText("");
        ekBar.reset();
        KeyboardUtil.hideSoftInputView(v);
        postScrollToBottom();
        // Builds a type-1 text reply with the saved job id; the input is cleared before the
        // request, so a failed send does not restore the text.
        final ReplyData replyData = chatAdapter.createReplyData();
        replyData.setJobId((String) SpUtils.get(BaseApp.getContext(), PrefKey.USERJOBID.name(), ""));
        replyData.setReplyType(1);
        replyData.setReplyContent(content);
        // The reply is queued on the bar's view handler 300 ms later, after the keyboard hide and
        // scroll calls made above.
        ekBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendReply(replyData);
            }
        }, 300);
    }

    public void postScrollToBottom() {
        // Layout is requested first and the scroll posted after it, so the scroll runs once the
        // list has measured any new rows.
        lvChat.requestLayout();
        lvChat.post(() -> scrollToBottom());
    }

    private void scrollToBottom() {
        lvChat.setSelection(lvChat.getBottom());
    }

    @Override
    public void OnFuncPop(int height) {
        postScrollToBottom();
    }

    @Override
    public void OnFuncClose() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for the permission request code 100 and the helper's own requests are dispatched
        // by ChatPermissionHelper.
        ChatPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Cancelled results skip the switch but still re-enable the call float window and
            // reach the super call.
            if (resultCode != Activity.RESULT_CANCELED) {
                switch (requestCode) {
                    case 1:
                        // Request 1 reads the photo at ImagePicker's static capture URI; a null
                        // URI means no photo to read and a toast is shown.
                        if (ImagePicker.captureUri != null) {
                            // Decoding, compressing and encoding run on a worker thread, and
                            // sendReply is called from that thread.
                            new Thread(new Runnable() {
                                public void run() {
                                    try (InputStream is = getContentResolver().openInputStream(ImagePicker.captureUri)) {
                                        ReplyData replyData = chatAdapter.createReplyData();
                                        Bitmap bmp = BitmapFactory.decodeStream(is);
                                        replyData.setJobId((String) SpUtils.get(getHostActivity(), PrefKey.USERJOBID.name(), ""));
                                        // The limit 5242880 bytes is 5 * 1024 * 1024, the same 5
                                        // MB cap the gallery path uses; the bytes are sent
                                        // Base64-encoded as reply type 3.
                                        byte[] bytes = BitmapUtils.compressBitmapToBytes(bmp, 5242880);
                                        replyData.setReplyContent(Base64Encoder.getInstance().encode(bytes));
                                        replyData.setReplyType(3);
                                        sendReply(replyData);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }).start();
                        } else {
                            ToastUtil.showToast(getHostActivity(), "拍照失败了，重新试下吧。");
                        }
                        CallFloatWindow.setEnabled(true);
                        CallFloatWindow.refreshFloat(this);
                        break;
                    case 0:
                        // Request 0 is a gallery pick: the content URI is turned into a file path,
                        // and a missing path or file shows a toast and sends nothing.
                        String localPath = BitmapUtils.getRealPathFromUri(this, data.getData());
                        byte[] bitmapBytes;
                        File imageFile = localPath == null ? null : new File(localPath);
                        if (imageFile == null || !imageFile.exists()) {
                            AppLog.info("file not exists");
                            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Only files over 5 MB are decoded and recompressed: a 6 MB file goes
                        // through compressBitmapToBytes, a 2 MB file is sent as its raw bytes.
                        if (imageFile.length() > 5 * 1024 * 1024) {
                            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                            bitmapBytes = BitmapUtils.compressBitmapToBytes(bitmap, 5 * 1024 * 1024);
                        } else {
                            try (FileInputStream is = new FileInputStream(imageFile.getPath())) {
                                // The buffer is sized from available() and filled by a single read
                                // call.
                                bitmapBytes = new byte[is.available()];
                                is.read(bitmapBytes);
                            }
                        }
                        if (bitmapBytes != null) {
                            final ReplyData replyData = chatAdapter.createReplyData();
                            replyData.setJobId((String) SpUtils.get(getHostActivity(), PrefKey.USERJOBID.name(), ""));
                            replyData.setReplyContent(Base64Encoder.getInstance().encode(bitmapBytes));
                            replyData.setReplyType(3);
                            sendReply(replyData);
                        }
                        break;

                }
            }
            // Runs after both request codes and after cancelled results, so the call float window
            // is always restored on return.
            CallFloatWindow.setEnabled(true);
            CallFloatWindow.refreshFloat(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The super call is outside the try, so it still runs after a caught exception.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void sendReply(final ReplyData replyData) {
        ApiClient.sendReply(replyData, new ChatManager.UserInfoCallback<ReplyData>() {
            @Override
            public void success(ReplyData response) {
                // The locally built replyData is added as the new row at index 0, not the server's
                // response object.
                chatAdapter.addReply(replyData, 0);
                // The comment count is kept as the comment view's tag: tag 4 gives 5, and a
                // missing tag gives 1.
                int comment = ekBar.getTvComment().getTag() != null? (int)ekBar.getTvComment().getTag()+1 :1;
                ekBar.updateComment(comment,1);
                ekBar.getEtChat().setText("");
                // Each successful reply opens the comment screen, passing the user score from the
                // response.
                ChatCommentActivity.startWithCollect(getHostActivity(),jobId,msgData.getUserJobId(),msgData.getReplyStatus(),classId,ekBar.getCollect().isSelected(),weekNum,response.getUserScore());
            }

            @Override
            public void fail(String msg) {
                ToastUtil.showToast(getHostActivity(), msg);
            }
        });
    }

    private void initData() {
    }

    /**
     * Unlike launchFull, puts the list position in the intent and no go2Comment flag, so it
     * defaults to false.
     */
    public static void launchWithBean(Context context, ChatInBean msgInData) {
        Intent starter = new Intent(context, ChatActivity.class);
        starter.putExtra("jobId", msgInData.getJobId());
        starter.putExtra("classId", msgInData.getClassId());
        starter.putExtra("weekNum", msgInData.getWeekNum());
        starter.putExtra("position", msgInData.getPosition());
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a non-Activity context such as
        // the application context.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    public static void launchWithTitle(Context context, String jobId, String classId, String replyStatus, int weekNum) {
        // Delegates to launchFull with go2Comment false; replyStatus is not put in the intent.
        launchFull(context, jobId, classId, weekNum,false);
    }

    public static void launchForComment(Context context, String jobId, String classId, String replyStatus, int weekNum,boolean go2Comment) {
        launchFull(context, jobId, classId, weekNum,go2Comment);
    }
    public static void launch(Context context, String jobId, String classId, int weekNum) {
        launchFull(context, jobId, classId, weekNum,false);
    }


    /**
     * Common launcher for the overloads above; position is not set, so readIntentArgs falls back
     * to 0.
     */
    public static void launchFull(Context context, String jobId, String classId, int weekNum,boolean go2Comment) {
        Intent starter = new Intent(context, ChatActivity.class);
        starter.putExtra("jobId", jobId);
        starter.putExtra("classId", classId);
        starter.putExtra("weekNum", weekNum);
        starter.putExtra("go2Comment",go2Comment);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Applies a loaded thread: stores msgData, passes the user and chat info to the adapter, saves
     * the user job id, updates counts and collect state, rebuilds the rows, and sets input by
     * reply status.
     */
    private void applyMsgData(MsgData response) {
        try {
            if (response != null) {
                msgData = response;
                chatAdapter.setUserId(response.getUserJobId());
                ChatInBean msgInData = new ChatInBean();
                msgInData.setClassId(classId);
                msgInData.setJobId(jobId);
                msgInData.setReplyStatus(response.getReplyStatus());
                msgInData.setTitle(response.getJobName());
                msgInData.setWeekNum(weekNum);
                chatAdapter.setChatInfo(msgInData);

                // A type-10 row carries the job list, time and coach image and name for the
                // adapter to render.
                ReplyData list_item = new ReplyData();
                list_item.setReplyType(10);
                list_item.setJobList(response.getJobList());
                list_item.setReplyTime(response.getJobTime());
                list_item.setSendImage(response.getJobCoachImage());
                list_item.setSendName(response.getJobCoachName());

                // Saved only when non-empty, so an empty id leaves the previously saved one in
                // place for later replies.
                if (!TextUtils.isEmpty(response.getUserJobId())){
                    SpUtils.put(ChatActivity.this, PrefKey.USERJOBID.name(),response.getUserJobId() );
                }

                int commentCount = response.getReplyCount();
                int collectNum = response.getMsgCount();
                // Reply count and message count go to the bar's comment display; collect status 1
                // means selected.
                ekBar.updateComment(commentCount, collectNum);
                ekBar.updateCollect(response.getCollectStatus() == 1);

                // Rows are rebuilt from scratch: the type-10 row goes in first, then a non-empty
                // job name inserts a type-0 row ahead of it, giving [name row, job row] or just
                // [job row].
                replyList.clear();
                replyList.add(0, list_item);



                if (!TextUtils.isEmpty(response.getJobName())) {
                    ReplyData list_item_msg = new ReplyData();
                    list_item_msg.setReplyType(0);
                    list_item_msg.setMsgContent(response.getJobName());
                    replyList.add(0, list_item_msg);
                }

                chatAdapter.setReplies(replyList);


                // Reply status 0 hides and disables input; any other value shows and enables it.
                if (response.getReplyStatus() == 0) {
                    ekBar.hideView(true);
                    ekBar.setEnabled(false);
                    ekBar.getEtChat().setEnabled(false);
                }else {
                    ekBar.hideView(false);
                    ekBar.setEnabled(true);
                    ekBar.getEtChat().setEnabled(true);
                }

                // Jumps to the row passed at launch, 0 unless launchWithBean supplied one.
                lvChat.setSelection(position);


            } else {
                // A null response closes the screen after a toast.
                ToastUtil.showToast(getSelf(), "数据初始化失败，请重新获取");
                finish();
            }

        } catch (Exception e) {
            // Exceptions are only printed, so a partial apply can leave the screen half-filled
            // without closing it.
            e.printStackTrace();
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter may be null if a configuration change arrives before setupListView runs.
        if (chatAdapter != null) {
            chatAdapter.onConfigChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // When AudioHelper consumes the back press, the list is scrolled to the bottom and the
        // activity stays open.
        if (AudioHelper.handleBackPress(this)) {
            postScrollToBottom();
            return;
        }
        // Orientation is forced back to portrait before the normal back handling finishes the
        // screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage<Map<String, String>> eventMessage) {
        // Event code 10003 reloads the thread with the same intent arguments; a pending go2Comment
        // has already been cleared by then.
        if (eventMessage.getCode() == 10003) {
            loadChatData(jobId, classId, weekNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaEvent event) {
        // Media event types 65537 and 65538 start the helper's storage and camera permission
        // requests; other types are ignored.
        switch (event.getType()) {
            case 65537:
                ChatPermissionHelper.requestStorage(this);
                break;
            case 65538:
                ChatPermissionHelper.requestCamera(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibilityEvent event) {
        try {
            // The keyboard state is skipped when AppUtils reports the activity as top or
            // ForegroundUtil reports it as not in the foreground; errors are swallowed.
            if (AppUtils.isTopActivity(ChatActivity.this, BaseApp.getContext().getPackageName()) || !ForegroundUtil.isForeground(ChatActivity.this)) {
                return;
            }
            ekBar.updateIsInput(event.visible);
        }catch (Exception ignore){

        }
    }

}
