/*
 * Sets a new password after a forgotten-password check, for the user id passed in the
 * "resetUserId" extra. Once both password fields are non-empty the send button is enabled. A click
 * then checks the length and format of both entries and that they match before calling
 * ApiClient.saveForgetPwd. On success the user is logged out and sent to LoginActivity with the
 * phone from the "resetPhone" extra.
 */
package com.beltenor.xzccparent.ui.login;

import app.api.ApiClient;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.AutoEditText;

import app.util.DensityUtil;
import app.util.LoginHelper;
import app.util.ToastUtil;

public class ResetPwdActivity extends BaseActivity {


    @BindView(R.id.et_password)
    AutoEditText etPwd;

    @BindView(R.id.et_new_password)
    AutoEditText etNewPwd;

    @BindView(R.id.btn_send)
    Button btnSend;
    private String resetUserId;
    private int resetType;
    private String resetPhone;

    private void initIntentData() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        resetUserId = getIntent().getStringExtra("resetUserId");
        resetPhone = getIntent().getStringExtra("resetPhone");
        resetType = getIntent().getIntExtra("type", 0);
        // Without a user id there is nothing to reset, so the screen shows a toast and closes;
        // finish only schedules the close, and nothing after it here uses the id.
        if (TextUtils.isEmpty(resetUserId)) {
            ToastUtil.showCenterToast(getHostActivity(), "初始化失败");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @OnClick({R.id.btn_send})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                String password = etPwd.getText().toString();
                String newPassword = etNewPwd.getText().toString();
                // Each entry must be 6 to 20 characters inclusive and pass isValidPassword; for
                // example, a 5-character entry gets the format toast even if both fields match.
                if (password.length() < 6 || password.length() > 20 || newPassword.length() < 6 || newPassword.length() > 20
                        || !DensityUtil.isValidPassword(password) || !DensityUtil.isValidPassword(newPassword)) {
                    ToastUtil.showCenterToast(getHostActivity(), "密码格式错误");
                    return;
                }
                // This runs after the format check, so mismatched entries that are also malformed
                // report the format error first.
                if (!TextUtils.equals(password, newPassword)) {
                    ToastUtil.showCenterToast(getHostActivity(), "两次密码输入不一致");
                    return;
                }

                // Only the first field's value is sent; at this point it equals the second.
                ApiClient.getInstance().saveForgetPwd(resetUserId, password, new ApiClient.ResultCallback<String>() {
                    @Override
                    public void success(String data) {
                        //修改成功 返回登录页
                        LoginHelper.logout(getHostActivity());
                        Intent intent = new Intent(getHostActivity(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("phone", resetPhone);
                        startActivity(intent);
                        ToastUtil.showCenterToast(getHostActivity(), "修改成功");
                    }

                    @Override
                    public void fail(String errorMessage) {

                    }
                });
                break;

            default:
        }
    }

    // 顺序：beforeTextChanged、onTextChanged、afterTextChanged
    @OnTextChanged(value = {R.id.et_password, R.id.et_new_password}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onPhoneTextChange(CharSequence s, int start, int before, int count) {
        String password = etPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        // Only emptiness is checked here; length, format and match are left to the click handler,
        // so the button can be enabled for entries that will still be rejected.
        boolean currentButtonStatus = !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(newPwd);
        btnSend.setEnabled(currentButtonStatus);
    }

    @Override
    public void initData2() {
        initIntentData();
    }

}
