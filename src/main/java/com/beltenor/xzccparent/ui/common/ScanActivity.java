/*
 * QR code scanner screen. Once the camera permission is available, the ZXingView starts the camera
 * and scanning, and this activity acts as its delegate for results and camera errors. Scanned text
 * containing type=1 and an atelierId parameter is checked through two chained ApiClient calls. It
 * then routes with ARouter to a workshop evaluation page or its result page; other text only shows
 * a toast. The permission flow runs from onStart and onStop stops the camera. dismissLoading also
 * finishes the activity, so the delayed dismiss after a scan closes the screen.
 */
package com.beltenor.xzccparent.ui.common;

import app.api.ApiClient;
import app.api.ChatManager;

import app.util.AppLog;
import app.util.DialogHelper;
import app.util.ToastUtil;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AtelierBean;
import com.beltenor.xzccparent.model.bean.AtelierValidBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import io.rong.imkit.utils.PermissionCheckUtil;

/**
 * 二维码扫描
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.zxv_view)
    ZXingView zxv_view;

    @Override
    public void initData2() {
        // Registers this activity as the delegate for scan results, camera open errors and
        // brightness changes.
        zxv_view.setDelegate(this);
    }

    public void showCameraDenied() {
        DialogHelper.showPermissionsDeniedDialog(this, new String[]{Manifest.permission.CAMERA});
    }

    protected void startScanner() {
        // Starts the camera, then begins recognition with the scan frame shown.
        zxv_view.startCamera();
        zxv_view.startSpotAndShowRect();
    }

    public void showDeniedDialogFinishOnCancel() {
        // The lambda returns finishActivity's null result, so cancelling the dialog closes the
        // screen.
        DialogHelper.showPermissionDeniedDialogWithCancel(this, () -> finishActivity());
    }

    private Object finishActivity() {
        finish();
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // When the camera cannot open, the screen shows a toast, stops scanning and closes.
        ToastUtil.showToast(this, "SCAN_ERROR");
        zxv_view.stopSpot();

        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        AppLog.info("扫描结果：" + result);

        if (!TextUtils.isEmpty(result)) {
            // Recognition stops after the first non-empty result so the same code is not handled
            // again; an empty result keeps scanning.
            zxv_view.stopSpot();

            try {
                if (result.indexOf("type=1") != -1) {
                    //工作坊扫码二维码
                    if (result.indexOf("atelierId=") != -1) {
                        // Example: "type=1&atelierId=42" splits into "type=1" and "atelierId=42".
                        // The second yields "42", because the id starts 10 characters after the
                        // match, the length of "atelierId=".
                        String[] dataList = result.split("&");
                        showLoading();
                        for (String tmpString : dataList) {
                            if (tmpString.indexOf("atelierId=") != -1) {
                                String atelierId = tmpString.substring(tmpString.indexOf("atelierId=") + 10);
                                //工作坊预约检测
                                ApiClient.checkAtelierApply(atelierId, new ChatManager.UserInfoCallback<AtelierValidBean>() {
                                    @Override
                                    public void success(AtelierValidBean data) {
                                        // Only an apply status of exactly 0 moves on to loading
                                        // the workshop. A null or any other status shows the
                                        // server's applyMsg.
                                        if (data.getApplyStatus() != null && data.getApplyStatus() == 0) {
                                            //查询对应工作坊
                                            ApiClient.showAtelier(atelierId, new ChatManager.UserInfoCallback<AtelierBean>() {
                                                @Override
                                                public void success(AtelierBean data) {
                                                    //状态为11时进入评价结果页，否则进入评价页
                                                    if (data.getUserApplyStatus() == 11) {
                                                        // User apply status 11 opens the result page with
                                                        // the evaluation content; appending "" turns a null
                                                        // into "null". Any other status passes the whole
                                                        // bean to the evaluation page.
                                                        ARouter.getInstance().build("/xzjy/workshop_evaluation_result")
                                                                .withString("route_data", data.getEvaluateContent() + "")
                                                                .navigation();
                                                    } else {
                                                        ARouter.getInstance().build("/xzjy/workshop_evaluation").
                                                                withObject("route_data", data).navigation();
                                                    }
                                                }

                                                @Override
                                                public void fail(String error) {
                                                    ToastUtil.showCenterToast(getHostActivity(), "无法查询到对应工作坊");
                                                }
                                            });
                                        } else {
                                            ToastUtil.showCenterToast(getHostActivity(), data.getApplyMsg());
                                        }
                                    }

                                    @Override
                                    public void fail(String error) {
                                        ToastUtil.showCenterToast(getHostActivity(), "验证工作坊数据失败");
                                    }
                                });

                                // Only the first atelierId parameter is used.
                                break;
                            }
                        }

                    } else {
                        ToastUtil.showCenterToast(getHostActivity(), "未包含正确工作坊信息");
                        // Returning here skips the delayed dismissLoading, so the screen stays
                        // open with recognition stopped.
                        return;
                    }
                } else {
                    ToastUtil.showCenterToast(getHostActivity(), "当前暂不支持该类型");
                }
            } catch (Exception e) {
                ToastUtil.showToast(getHostActivity(), "解析数据失败");
                AppLog.error(e.getMessage());
            }

            // Runs for every other non-empty result, including unsupported types and parse errors.
            // Through the override below it also finishes the activity half a second later.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 500);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        Log.i("IS_DARK", String.valueOf(isDark));
    }

    @Override
    public void dismissLoading() {
        // Every dismissal closes the scanner, not only the one after a scan.
        super.dismissLoading();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and results to ScanPermissions.
        ScanPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // When the check returns true the permission request goes out at once. Otherwise a notice
        // explains the camera need; confirming sends the request and cancelling closes the screen.
        if (PermissionCheckUtil.checkPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            ScanPermissions.requestPermission(this);
        } else {
            DialogHelper.showNoticeDialog(this, "开启扫描功能需要使用到摄像头权限，请允许app使用相应权限"
                    , new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            ScanPermissions.requestPermission(ScanActivity.this);
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the camera whenever the screen is hidden; onStart runs the permission flow again
        // on return.
        zxv_view.stopCamera();
    }
}
