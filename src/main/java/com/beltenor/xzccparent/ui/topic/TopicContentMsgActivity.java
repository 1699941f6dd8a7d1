/*
 * Screen for posting a text message with pictures to a topic. Picked images arrive in
 * onActivityResult and become PicItem tiles in PicAdapter, which adds one unselected placeholder
 * tile as the add button. The toolbar's publish button hands the adapter's list to publishTopic.
 * With pictures, each selected image is decoded, compressed, Base64-encoded and uploaded from a
 * background thread; the returned URLs are collected in attachList, and the text and attachments
 * are submitted once enough URLs have arrived. Without pictures, the text is submitted directly.
 * On success, an EventBus message with code 10024 is posted and the screen closes.
 */
package com.beltenor.xzccparent.ui.topic;

import app.api.AppExecutors;
import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.TopicAttachBean;
import com.beltenor.xzccparent.model.bean.UploadImgBean;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.common.LookPicActivity;
import com.beltenor.xzccparent.widget.GridSpacingItemDecoration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.Base64Encoder;
import app.util.BitmapUtils;
import app.util.DensityUtil;
import app.util.GsonUtil;
import app.util.ImagePicker;
import app.util.ToastUtil;

import event.EventMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * Reached through ARouter at this path; the generated Autowired injector fills title and topicId
 * from the intent extras.
 */
@Route(path = "/xzjy/topic_content_msg")
public class TopicContentMsgActivity extends BaseActivity {
    /**
     * Filled by the injector from the extra "title"; initData2 reads the same extra again for the
     * toolbar into a local variable of the same name.
     */
    @Autowired(name = "title")
    String title;
    /**
     * publishTopic refuses to submit anything while this is empty.
     */
    @Autowired
    String topicId;

    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;

    private PicAdapter adapter;
    /**
     * The last picker result, kept so that deleting a tile can also remove the entry at the same
     * position here.
     */
    private List<LocalMedia> mediaList;
    /**
     * URLs of uploaded images; created in initData2 and cleared at the start of each background
     * upload run.
     */
    private List<TopicAttachBean> attachList;
    /**
     * Set before each upload, and cleared when the submission starts or when any upload fails;
     * success callbacks that run while it is false add nothing.
     */
    boolean uploading = false;

    /**
     * Tapping a picture opens LookPicActivity with a JSON list of every selected item's path and
     * the tapped path; tapping the placeholder tile requests permissions through PermissionHelper
     * instead.
     */
    private void onItemClick(ViewHolder2 holder, PicItem t, int position) {
        if (t.selected) {
            List<String> list = new ArrayList<>();
            for (PicItem picItem : adapter.getAllData()) {
                if (picItem.selected) {
                    list.add(picItem.uri.getPath());
                }
            }
            LookPicActivity.start(getSelf(), GsonUtil.getInstance().toJson2(list), t.uri.getPath());
        } else {
            PermissionHelper.requestPermissions(this);
        }
    }

    /**
     * Checks topicId and then the message text before showing the loading state; if either check
     * fails, a toast is shown and no request is made.
     */
    private void publishTopic(final List<PicItem> items) {
        if (TextUtils.isEmpty(topicId)) {
            ToastUtil.showCenterToast(getSelf(), "参数错误");
            return;
        }

        if (TextUtils.isEmpty(et_msg.getText())) {
            ToastUtil.showCenterToast(getSelf(), "文章内容不能为空哟");
            return;
        }

        showLoading();
        // The adapter's list may include the unselected placeholder; the loop below skips it,
        // because only selected items with a uri are uploaded.
        if (items != null && items.size() > 0) {
            // Decoding, compressing and encoding run on a background thread, off the main thread.
            AppExecutors.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Cleared so that a repeated publish does not resend URLs from an earlier
                        // attempt.
                        attachList.clear();
                        for (PicItem item : items) {
                            if (item.selected && item.uri != null) {
                                Bitmap bitmap;
                                // try-with-resources closes the content stream after decoding; an
                                // IOException jumps to the outer catch, which ends the loop while
                                // uploads already started keep running.
                                try (InputStream in = getContentResolver().openInputStream(item.uri)) {
                                    bitmap = BitmapFactory.decodeStream(in);
                                }
                                // The size argument is 5 * 1024 * 1024 = 5,242,880 bytes; the
                                // result is then Base64-encoded for the upload call.
                                byte[] imgData =BitmapUtils.compressBitmapToBytes(bitmap, 5 * 1024 * 1024);
                                String result = Base64Encoder.getInstance().encode(imgData);
                                uploading = true;
                                // One upload request is sent per selected picture, and attachList
                                // gains entries in the order the success callbacks run.
                                ApiClient.uploadImage("jpg",result, new ChatManager.UserInfoCallback<UploadImgBean>() {
                                    @Override
                                    public void success(UploadImgBean data) {
                                        if (uploading) {
                                            TopicAttachBean attachBean = new TopicAttachBean();
                                            attachBean.setAttachType(1);
                                            attachBean.setAttachUrl(data.getImageUrl());
                                            attachList.add(attachBean);
                                            // Submits when attachList holds 9 URLs or items.size()
                                            // - 1, which is the item count minus the placeholder.
                                            // For example, 3 pictures plus the placeholder give a
                                            // size of 4, so the submission fires on the third URL.
                                            // Clearing uploading first stops later callbacks from
                                            // adding entries.
                                            if (attachList.size() == 9 || attachList.size() == items.size() - 1) {
                                                uploading = false;
                                                ApiClient.submitTopicContent(topicId, et_msg.getText().toString(), attachList, new ChatManager.UserInfoCallback<String>() {
                                                    @Override
                                                    public void success(String data) {
                                                        ToastUtil.showCenterToast(getSelf(), "发布成功");
                                                        // Listeners receive code 10024 with position 0; the
                                                        // picture-free path posts the same code without a
                                                        // position.
                                                        EventMessage eventMessage = new EventMessage<>(10024);
                                                        eventMessage.put("position", 0);
                                                        EventBus.getDefault().post(eventMessage);
                                                        TopicContentMsgActivity.this.finish();
                                                        dismissLoading();
                                                    }

                                                    @Override
                                                    public void fail(String message) {
                                                        ToastUtil.showCenterToast(getSelf(), "发布失败");
                                                        dismissLoading();
                                                    }
                                                });

                                            }
                                        }

                                    }

                                    @Override
                                    public void fail(String message) {
                                        // A failed upload clears uploading so that later successes
                                        // add nothing, cancels all OKHttpUtil requests to stop the
                                        // remaining uploads, and ends the loading state.
                                        ToastUtil.showCenterToast(getHostActivity(), "图片上传失败了呀");
                                        uploading = false;
                                        OKHttpUtil.getInstance().cancelAll();
                                        dismissLoading();
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Without pictures, null is sent as the attachment list, and the server's returned
            // string or failure message is shown as it is.
            ApiClient.submitTopicContent(topicId, et_msg.getText().toString(), null, new ChatManager.UserInfoCallback<String>() {
                @Override
                public void success(String data) {
                    ToastUtil.showCenterToast(getSelf(), data);
                    EventBus.getDefault().post(new EventMessage<>(10024));
                    TopicContentMsgActivity.this.finish();
                    dismissLoading();
                }

                @Override
                public void fail(String message) {
                    ToastUtil.showCenterToast(getSelf(), message);
                    dismissLoading();
                }
            });
        }
    }

    /**
     * The generated binding calls this with the clicked view when the picture button is tapped.
     */
    @OnClick({R.id.iv_pic})
    protected void clickEvent(View view) {
        if (view.getId() == R.id.iv_pic) {
            //选择图片
            PermissionHelper.requestPermissions(this);
        }
    }

    /**
     * Opens the image selector with 9 as its limit argument; onActivityResult handles results that
     * carry PictureConfig.CHOOSE_REQUEST.
     */
    public void openPicker(){
        ImagePicker.openImageSelector(getHostActivity(),9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled is processed, but only for the picker's request code.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                try {
                    //外部返回的文件
                    mediaList = PictureSelector.obtainMultipleResult(data);
                    if (mediaList != null && mediaList.size() > 0) {
                        List<PicItem> picItems = new ArrayList<>();
                        for (LocalMedia localMedia : mediaList) {

                            //本地的文件
                            String filePath;
                            // A cropped copy's path is preferred whenever the picker reports one.
                            if (TextUtils.isEmpty(localMedia.getCutPath())) {
                                filePath = localMedia.getPath();
                            } else {
                                filePath = localMedia.getCutPath();
                            }

                            File file = new File(filePath);

                            // Values starting with "content" or "file" are URIs, not plain paths,
                            // so they are resolved to a File through ImagePicker.uriToFile.
                            if (filePath.startsWith("content")||filePath.startsWith("file")){
                                file = ImagePicker.uriToFile(Uri.parse(filePath),getHostActivity());
                            }

                            // A missing file returns from the whole method, so no tiles from this
                            // pick are shown, not even those already converted.
                            if (file == null || !file.exists()) {
                                AppLog.info("file not exists");
                                Toast.makeText(TopicContentMsgActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Lowercasing lets "image/JPEG" match "image/jpeg" below.
                            final String fileType = localMedia.getMimeType().toLowerCase();

                            if (fileType.equals("image/jpeg") || fileType.equals("image/jpg") || fileType.equals("image/png")) {
                                byte[] imgData;
                                // Files larger than 5L * 1024 * 1024 = 5,242,880 bytes are decoded
                                // and compressed; smaller files are read whole from disk.
                                if (file.length() > 5L * 1024 * 1024) {
                                    //压缩图片
                                    imgData = BitmapUtils.compressBitmapToBytes(BitmapFactory.decodeFile(file.getPath()), 5 * 1024 * 1024);
                                } else {
                                    try (FileInputStream inputFile = new FileInputStream(file.getPath())) {
                                        imgData = new byte[inputFile.available()];
                                        inputFile.read(imgData);
                                    }
                                }
                                // Only JPEG and PNG images become tiles; mp4 is only logged, and
                                // other types raise a toast, so picItems can be shorter than
                                // mediaList.
                                picItems.add(new PicItem(Uri.fromFile(file),true));
                            } else if (fileType.equals("video/mp4")) {
                                AppLog.info(localMedia.toString());
                            } else {
                                ToastUtil.showToast(getHostActivity(), "暂不支持上传类型");
                            }

                            AppLog.info("fileType:" + localMedia.getMimeType() + "-filePath:" + localMedia.getPath() + "-composeFile:" + localMedia.getCompressPath());
                        }

                        // setData replaces the previous tiles with this pick plus the placeholder,
                        // rather than adding to them.
                        rv_img.setVisibility(View.VISIBLE);
                        adapter.setData(picItems);
                    }
                } catch (Exception e) {
                    // An exception thrown before setData is printed and leaves the grid as it was.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates attachList, sets up the toolbar with its publish button, and builds a 4-column grid
     * whose item decoration gets 3dp converted to pixels and 0xFFFFFFFF as arguments.
     */
    @Override
    public void initData2() {
        String title = getIntent().getStringExtra("title");
        attachList = new ArrayList<>();

        toolBar.setTitleWithIcon(title, R.drawable.topic);
        toolBar.setLeftBg(R.drawable.close);
        toolBar.setRightTextWithClick("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing reads the adapter's current list, placeholder included.
                publishTopic(adapter.getAllData());
            }
        });
        toolBar.setRightTextStyle(R.style.base_toolbar_right_btn_bg, R.drawable.selector_btn_bg);
        rv_img.setLayoutManager(new GridLayoutManager(this, 4));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(DensityUtil.dip2px(this, 3.0F), 0XFFFFFFFF);
        rv_img.addItemDecoration(itemDecoration);
        adapter = new PicAdapter(this);
        rv_img.setAdapter(adapter);
        adapter.setOnItemClickListener((holder, t, position) -> onItemClick(holder, t, position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_content_msg;
    }

    /**
     * Shows picture tiles plus the trailing add tile; setData appends the placeholder, and convert
     * hides it once the grid is full.
     */
    private class PicAdapter extends CommonBaseAdapter<PicItem> {
        private View.OnClickListener deleteListener;

        public PicAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(ViewHolder2 holder, PicItem picItem, int position) {
            if (!picItem.selected) {
                // 9 pictures plus the placeholder make 10 items, so the add tile is hidden; with 8
                // pictures there are 9 items, and it shows.
                if (getItemCount() > 9) {
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.default_add).into((ImageView) holder.getView(R.id.iv_img));
                    holder.setViewVisibility(R.id.iv_delete, View.GONE);
                }
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(picItem.uri).into((ImageView) holder.getView(R.id.iv_img));
                holder.setViewVisibility(R.id.iv_delete, View.VISIBLE);
            }

            // The listener is set again on every bind and captures that bind's position. It
            // removes the item at that index from both the adapter data and mediaList;
            // notifyDataSetChanged then rebinds, so every tile gets a fresh position.
            holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.getAllData().remove(position);
                    mediaList.remove(position);
                    // After the last picture is deleted, only the placeholder remains, the count
                    // is 1, and the grid becomes invisible.
                    if (getItemCount() <= 1) {
                        rv_img.setVisibility(View.INVISIBLE);
                    }
                    if (deleteListener != null) {
                        deleteListener.onClick(v);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_img_view;
        }

        /**
         * Copies the input and appends a placeholder when the copy has 9 or fewer items; null
         * input gives an empty list with no placeholder.
         */
        @Override
        public void setData(List<PicItem> data) {
            List<PicItem> tList = new ArrayList<>();
            if (data != null) {
                tList.clear();
                tList.addAll(data);
                if (tList.size() <= 9) {
                    tList.add(new PicItem(null,false));
                }
            }
            super.setData(tList);
        }

        @Override
        public List<PicItem> getAllData() {
            return super.getAllData();
        }
    }

    /**
     * Either a picked image, with its uri and selected set to true, or the add tile, with a null
     * uri and selected set to false.
     */
    public class PicItem {
        Uri uri;
        boolean selected;
        public PicItem(Uri uri,boolean selected){
            this.uri = uri;
            this.selected = selected;
        }
    }
}
