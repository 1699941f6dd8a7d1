/*
 * Shows an image loaded from a URL passed in the starting intent and lets the user replace it
 * through the toolbar's more button. The button checks storage and camera permissions, shows an
 * explanatory dialog first when any is missing, and passes the request to PicPreviewPermissions;
 * the grant results come back through onRequestPermissionsResult and go to the same class. Gallery
 * and camera results are each sent on to cropping, and the cropped file is shown in ivPic and
 * posted on MessageBus as event 10041. The call float window is re-enabled after each activity
 * result that does not return or throw early.
 */
package com.beltenor.xzccparent.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.CallFloatWindow;

import io.rong.imkit.utils.PermissionCheckUtil;

import java.io.File;

import bus.MessageBus;
import event.EventMessage;
import picker.PopupHelper;
import app.util.AppLog;
import app.util.BitmapUtils;
import app.util.DialogHelper;
import app.util.ImagePicker;
import app.util.ImageUtil;
import app.util.ToastUtil;

public class PicPreviewActivity extends BaseActivity {

    @BindView(R.id.iv_look_pic)
    ImageView ivPic;

    /**
     * Popup that shows the photo picker; it is created in initView, so openPhotoPicker needs
     * initView to have run first.
     */
    private PopupHelper helper;
    private String avatarUrl;

    private void setupMoreButton() {
        toolBar.setMoreEvent(this::onMoreClick);
    }

    /**
     * Both branches end in the same requestPermission call; the dialog only adds an explanation
     * when a permission is missing, and cancelling it closes the activity instead of asking.
     */
    private void onMoreClick(View v) {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA"};

        if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
            DialogHelper.showNoticeDialog(this,
                    "开启拍照头像需要使用到摄像头与存储图片权限，请允许app使用相应权限",
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            PicPreviewPermissions.requestPermission(PicPreviewActivity.this);
                        }

                        @Override
                        public void cancel() {
                            PicPreviewActivity.this.finish();
                        }
                    });
        } else {
            PicPreviewPermissions.requestPermission(this);
        }
    }

    /**
     * The extra key "avator_url" must match the key read in initView, spelling included.
     */
    public static void start(Context context, String avatarUrl) {
        Intent intent = new Intent(context, PicPreviewActivity.class);
        intent.putExtra("avator_url", avatarUrl);
        context.startActivity(intent);
    }


    private void initView() {
        // ivPic must already be bound here, since the Glide call below loads straight into it.
        helper = PopupHelper.from(getHostActivity());
        setupMoreButton();
        avatarUrl = getIntent().getStringExtra("avator_url");
        // The default avatar shows while the URL loads.
        Glide.with(this).load(avatarUrl).placeholder(R.drawable.ic_info_default_avatar).into(ivPic);
    }

    /**
     * Lists the same three permissions as onMoreClick; both arrays must change together when the
     * set changes.
     */
    public void showPermissionsDenied() {
        String[] defaultPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        DialogHelper.showPermissionsDeniedDialog(this, defaultPermissions);
    }

    public void openPhotoPicker() {
        helper.showPhotoPicker();
    }

    public void showDeniedDialogAndToast() {
        ImagePicker.showCameraPermissionDenied(getHostActivity());
        ToastUtil.showToast(getHostActivity(), "为保证功能完整，请允许相关权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A cancelled result skips all handling but still reaches the float window refresh
            // below.
            if (resultCode != Activity.RESULT_CANCELED) {
                File tempFile = null;
                // 0: picked from the gallery, 1: taken with the camera, 2: cropped result
                switch (requestCode) {
                    case 1:
                        // When captureUri is null the camera result is dropped without any
                        // message.
                        if (ImagePicker.captureUri != null) {
                            ImagePicker.cropImage(this, ImagePicker.captureUri);
                        }
                        break;

                    case 0:
                        // The gallery URI is resolved to a file path only to confirm the file
                        // exists; the crop step is still given the original URI.
                        String orgImg = BitmapUtils.getRealPathFromUri(this, data.getData());
                        File file = orgImg == null ? null : new File(orgImg);
                        if (file == null || !file.exists()) {
                            AppLog.info("file not exists");
                            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        ImagePicker.cropImage(this, data.getData());
                        break;

                    case 2:
                        try {
                            // The crop result is taken from data when it carries a URI, and from
                            // ImagePicker.cropUri otherwise.
                            if (data.getData() != null) {
                                tempFile = new File(BitmapUtils.getRealPathFromUri(this, data.getData()));
                            } else {
                                if (ImagePicker.cropUri != null) {
                                    tempFile = new File(BitmapUtils.getRealPathFromUri(this, ImagePicker.cropUri));
                                }
                            }
                            // Returning here also skips the float window refresh and the super
                            // call at the end of the method.
                            if (tempFile == null) {
                                return;
                            }
                            ImageUtil.encodeFileToBase64(tempFile);
                            Glide.with(this).load(tempFile).placeholder(R.drawable.ic_info_default_avatar).into(ivPic);

                            EventMessage eventMessage = new EventMessage(10041);
                            eventMessage.setData(tempFile);
                            MessageBus.getDefault().post(eventMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
            // Reached for cancelled and handled results alike, unless an exception was thrown
            // earlier.
            CallFloatWindow.setEnabled(true);
            CallFloatWindow.refreshFloat(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Super runs first, then the request code and grant results go to PicPreviewPermissions to
        // decide what follows.
        PicPreviewPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void initData2() {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_preview;
    }

}
