/*
 * Shows the signed-in user's profile and lets the user change the avatar. initData fetches the
 * profile, caches it as JSON under "sp_user_info" and fills the avatar, name, phone and sex views
 * through showUserInfo. An avatar change goes from the photo picker through onActivityResult
 * (camera 1, gallery 0, crop 2) to uploadAvatorFile, which Base64-encodes the file for
 * uploadAvator. On success uploadAvator stores the new image URL in userInfo, re-caches the
 * profile and calls updateRongUserInfo so RongIM shows the new avatar. The userInfo field is
 * shared by all these paths and stays null until a fetch succeeds; onResume refetches while it is
 * null.
 */
package com.beltenor.xzccparent.ui.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.model.request.GetUserInfoRequest;
import com.beltenor.xzccparent.model.request.UploadAvatorRequest;
import com.beltenor.xzccparent.model.request.UserInfoRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.model.response.UploadAvatorResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.common.PicPreviewActivity;
import com.beltenor.xzccparent.view.CallFloatWindow;

import io.rong.imkit.RongIM;

import java.io.File;

import app.util.AppLog;
import app.util.BitmapUtils;
import app.util.GsonUtil;
import app.util.ImagePicker;
import app.util.ImageUtil;
import util.SpUtils;
import app.util.ToastUtil;

import picker.PopupHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import event.EventMessage;
import prefs.PrefKey;

/**
 * @description: 个人资料
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_user_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_user_name)
    TextView tvName;
    @BindView(R.id.tv_user_phone)
    TextView tvPhone;
    @BindView(R.id.tv_user_info_sex)
    TextView tvSex;
    @BindView(R.id.tv_me_avator)
    TextView tvAvator;
    /**
     * Created in initView from the host activity. The avatar text click and a granted permission
     * result both use it.
     */
    private PopupHelper imagePicker;
    /**
     * Last profile returned by the server, or null before any fetch succeeds. The preview and
     * password clicks check it before use. uploadAvator writes the new image URL into it before
     * re-caching.
     */
    private UserInfo userInfo;

    /**
     * User id read from preferences in initView, defaulting to an empty string when none is
     * stored. It is only used to refresh the RongIM entry after an avatar upload.
     */
    private String userId;
    /**
     * Fetches the profile for id with type 1. On status 1 with data it builds a RongIM UserInfo
     * and both refreshes the cache entry and sets it as the current user. The success toast is
     * shown only here, after the upload has already succeeded. Errors are only logged.
     */
    private void updateRongUserInfo(String id){
        GetUserInfoRequest request = new GetUserInfoRequest();
        request.setId(id);
        request.setType(1);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UserInfoModel>>(BaseApp.getContext(),request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:"+e.getMessage());
            }
            @Override
            public void onResponse(CommonResponse<UserInfoModel> response, int id) {
                if(response!=null&&response.getStatus()==1){
                    if(response.getData()!=null){
                        UserInfoModel userInfoModel=  response.getData();
                        // Uri.parse throws on null, so a null or empty image is turned into an
                        // empty Uri instead.
                        io.rong.imlib.model.UserInfo userInfo= new io.rong.imlib.model.UserInfo(userInfoModel.getId(),userInfoModel.getName(), Uri.parse(!TextUtils.isEmpty(userInfoModel.getUserImage())?userInfoModel.getUserImage():""));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        ToastUtil.showToast(getHostActivity(),"更新头像成功");
                    }

                }

            }
        });
    }
    /**
     * 显示用户资料
     */
    private void showUserInfo(UserInfo userInfo) {
        // An exception while filling the views is only logged, and any views after the failing
        // step keep their previous text.
        try {
            // Stored so that later clicks and uploads work on the same object that is on screen.
            this.userInfo = userInfo;
            // Glide shows the default avatar drawable until the image at getUserImage() has
            // loaded.
            Glide.with(BaseApp.getContext()).load(userInfo.getUserImage()).placeholder(R.drawable.ic_info_default_avatar)
                    .into(ivAvator);
            tvName.setText(userInfo.getName());
            tvPhone.setText(userInfo.getPhone());
            // Any sex code other than 1 or 2, such as 0, keeps this default label.
            String sex = "未知";
            // 1 男，2 女
            if (userInfo.getSex() == 1) {
                sex = "男";
            } else if (userInfo.getSex() == 2) {
                sex = "女";
            }
            tvSex.setText(sex);

        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }
    }
    /**
     * 上传头像
     */
    private void uploadAvator( UploadAvatorRequest request) {
        // The fixed upload path is passed as the callback's URL argument. On status 1 the returned
        // URL replaces userInfo's image, is loaded into the avatar, and the whole profile is
        // re-cached before RongIM is updated. Any other status shows the server's message.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UploadAvatorResponse>>(getHostActivity(), "/api/mine/user/image/upload") {

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
                ToastUtil.showToast(getHostActivity(), "头像上传失败");
            }

            @Override
            public void onResponse(CommonResponse<UploadAvatorResponse> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    AppLog.errorWithTag(this.tag, response.getMessage());
                    userInfo.setUserImage(response.getData().getUserImage());
                    Glide.with(BaseApp.getContext()).load(response.getData().getUserImage()).into(ivAvator);
                    // Uses the same key and JSON form as initData, so the cached profile now
                    // carries the new image URL.
                    SpUtils.put(this.getContext(), "sp_user_info", GsonUtil.getInstance().toJson2(userInfo));
                    updateRongUserInfo(userId);
                } else {
                    ToastUtil.showToast(getHostActivity(), response.getMessage());
                }
            }

        });

    }

    /**
     * 获取用户资料
     */
    private void initData() {
        // On status 1 the response replaces userInfo, is cached and is shown. Failures are only
        // logged, which leaves userInfo null so that the next onResume tries again.
        UserInfoRequest request = new UserInfoRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UserInfo>>(getHostActivity(), request.getUrl()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
            }

            @Override
            public void onResponse(CommonResponse<UserInfo> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    AppLog.errorWithTag(this.tag, response.getMessage());
                    userInfo = response.getData();
                    SpUtils.put(this.getContext(), "sp_user_info", GsonUtil.getInstance().toJson2(userInfo));
                    showUserInfo(response.getData());
                }
            }

        });
    }

    /**
     * 上传头像
     */
    public void uploadAvatorFile(File file) {
        // An empty encoding stops here with a toast, and no request is sent. The image type is
        // always sent as "png" whatever format the file has.
        String fileStr = ImageUtil.encodeFileToBase64(file);
        if (TextUtils.isEmpty(fileStr)) {
            ToastUtil.showToast(this, "头像数据为空，上传失败");
            return;
        }
        UploadAvatorRequest request =new UploadAvatorRequest();
        request.setUserImageStr(fileStr);
        request.setUserImageType("png");
        uploadAvator(request);
    }

    /**
     * Preview and change-password do nothing until userInfo is loaded. The name and sex edits pass
     * the text currently shown, plus a key of "select_name" or "select_sex". The avatar text opens
     * the photo picker.
     */
    @OnClick({R.id.tv_user_info_name, R.id.iv_user_avator, R.id.tv_me_avator, R.id.tv_change_pwd,R.id.tv_user_sex})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_user_avator:
                if (userInfo != null) {
                    PicPreviewActivity.start(getHostActivity(), userInfo.getUserImage());
                }

                break;

            case R.id.tv_change_pwd:
                if (userInfo != null) {
                    Intent intent = new Intent(getHostActivity(), ChangePwdActivity.class);
                    intent.putExtra("phone", userInfo.getPhone());
                    startActivity(intent);
                }

                break;

            case R.id.tv_user_info_name:
                EditUserActivity.startEdit(getHostActivity(), "更改姓名", tvName.getText().toString(), "select_name");
                break;

            case R.id.tv_user_sex:
                EditUserActivity.startEdit(getHostActivity(), "更改性别", tvSex.getText().toString(), "select_sex");
                break;

            case R.id.tv_me_avator:
                imagePicker.showPhotoPicker();
                break;
        }
    }

    /**
     * Runs on the main thread. Code 10001 refetches the profile. Code 10041 must carry a File,
     * which is uploaded; any other payload type fails the cast. All other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventMessage message) {
        switch (message.getCode()) {
            case 10001:
                initData();

                break;

            case 10041:
                File file = (File) message.getData();
                uploadAvatorFile(file);

                break;
        }

    }

    /**
     * initView must run first so that imagePicker and userId are set before any click or response
     * uses them.
     */
    @Override
    public void initData2() {
        initView();
        initData();
    }

    public void initView() {
        imagePicker = PopupHelper.from(getHostActivity());
         userId=   (String) SpUtils.get(BaseApp.getContext(), PrefKey.USER_ID.name(),"");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Camera result 1 crops captureUri. Gallery result 0 crops the chosen Uri only if its path
     * resolves to an existing file. Crop result 2 uploads the cropped file. A cancelled result
     * skips every case but still re-enables the call float window.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode != RESULT_CANCELED) {
                switch (requestCode) {
                    case 1: {
                        // 拍照成功来到这里
                        Uri mTakePictureUri = ImagePicker.captureUri;
                        // With no capture Uri recorded, nothing is cropped.
                        if (null != mTakePictureUri) {
                            ImagePicker.cropImage(this, mTakePictureUri);
                        }
                    }
                    break;
                    // Needs non-null data. A null result throws, the outer handler catches it, and
                    // the float-window steps are skipped.
                    case 0: {
                        // 选择照片来到这里
                        String path = BitmapUtils.getRealPathFromUri(this, data.getData());
                        // A null resolved path or a missing file shows a toast and skips cropping.
                        boolean exists = path != null && new File(path).exists();
                        if (!exists) {
                            AppLog.info("file not exists");
                            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            ImagePicker.cropImage(this, data.getData());
                        }
                    }
                    break;
                    // Position in the switch does not matter: any request code other than 0, 1 or
                    // 2 does nothing.
                    default:
                        break;
                    case 2: {
                        // 去裁切来到这里
                        try {
                            File file = null;
                            // Prefers the Uri returned in the result data and falls back to
                            // ImagePicker.cropUri. When both are absent, file stays null.
                            if (data.getData() != null) {
                                // 当选择头像时，来到这里
                                file = new File(BitmapUtils.getRealPathFromUri(this, data.getData()));
                            } else if (ImagePicker.cropUri != null) {
                                // 当是从相机头像时。来到这里
                                file = new File(BitmapUtils.getRealPathFromUri(this, ImagePicker.cropUri));
                            }
                            if (file == null) {
                                // Returning here skips the float-window refresh and the super call
                                // below.
                                return;
                            }
                            uploadAvatorFile(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Reached for every result that does not return early, including cancelled ones.
            CallFloatWindow.setEnabled(true);
            CallFloatWindow.refreshFloat(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still runs when the outer catch has handled an exception.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a profile is loaded, returning to this screen does not refetch it; later edits
        // arrive through event code 10001.
        if (userInfo == null) {
            initData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and only its first grant result is checked; an empty
        // result array is ignored.
        if (requestCode == 1 && grantResults.length > 0) {
            switch (grantResults[0]) {

                case PackageManager.PERMISSION_GRANTED:
                    // 弹窗让用户去选择相册
                    imagePicker.showPhotoPicker();;
                    break;

                case PackageManager.PERMISSION_DENIED:
                    // 显示无法选择相片，请开启读取手机存储空间权限
                    ImagePicker.showCameraPermissionDenied(getHostActivity());
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
