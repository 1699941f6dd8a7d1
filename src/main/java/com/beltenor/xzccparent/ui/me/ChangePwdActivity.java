/*
 * Lets the user change their password. The phone number from the intent is displayed, and the
 * toolbar's right button submits the old and new passwords through ApiClient. A text change in any
 * of the three fields re-checks them and enables that button only when all three are non-empty. On
 * submit the checks run in order: first the old password's length and both new entries through
 * DensityUtil.isValidPassword, then equality of the new entries, and only then the request.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ApiClient;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.login.ForgetPwdActivity;
import com.beltenor.xzccparent.view.AutoEditText;

import app.util.DensityUtil;
import app.util.ToastUtil;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.et_old_pwd)
    AutoEditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    AutoEditText etNewPwd;
    @BindView(R.id.et_check_new_pwd)
    AutoEditText etCheckNewPwd;
    @BindView(R.id.tv_phone)
    TextView      tvPhone;
    /**
     * Initial enabled state for the toolbar button; it defaults to false, so the button starts
     * disabled until a text change enables it.
     */
    private boolean rightBtnEnabled;
    private String  phone;

    private void initToolbar() {
        toolBar.setRightTextStyle(R.style.base_toolbar_right_btn_bg, R.drawable.shape_toolbar_right_bg);
        toolBar.setRightTextEnabled("完成", rightBtnEnabled, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = etOldPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                String confirmPwd = etCheckNewPwd.getText().toString();
                // The old password is checked only by length, from 6 to 20; for example, a
                // 5-character old password fails here whatever the new entries are.
                if (oldPwd.length() < 6 || oldPwd.length() > 20 || !DensityUtil.isValidPassword(newPwd) || !DensityUtil.isValidPassword(confirmPwd)) {
                    ToastUtil.showCenterToast(getHostActivity(), "请输入正确的密码格式");
                } else if (!TextUtils.equals(newPwd, confirmPwd)) {
                    ToastUtil.showCenterToast(getHostActivity(), "两次填写的密码不一致");
                } else {
                    ApiClient.getInstance().modifyPassword(oldPwd, newPwd, new ApiClient.ResultCallback<String>() {
                        @Override
                        public void success(String o) {
                            // finish only schedules the close, so the toast below is still shown.
                            finish();
                            ToastUtil.showCenterToast(getHostActivity(), "修改成功");
                        }

                        @Override
                        public void fail(String message) {

                            // On failure the message from the server is shown and the typed fields
                            // are kept.
                            ToastUtil.showCenterToast(getHostActivity(), message);
                        }
                    });
                }
            }
        });
    }

    private void initPhone() {
        phone = getIntent().getStringExtra("phone");
        // A missing phone closes the screen; finish only schedules the close, so initData2 still
        // calls initToolbar after this returns.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getHostActivity(), "电话为空");
            finish();
            return;
        }
        // The window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tvPhone.setText(phone);
    }

    @OnClick({R.id.tv_forget_pwd})
    protected void eventClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_forget_pwd) {
            // Passes the current phone number on to the reset screen.
            ForgetPwdActivity.startWithPhone(ChangePwdActivity.this, 1, phone);
        }
    }

    @OnTextChanged(value = {R.id.et_old_pwd, R.id.et_new_pwd, R.id.et_check_new_pwd}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onPhoneTextChange(CharSequence s, int start, int before, int count) {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String confirmPwd = etCheckNewPwd.getText().toString();
        // The parameters are ignored and all three fields are read again; the button is enabled
        // only when none of them is empty.
        toolBar.setRightEnabled(!(TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) && !TextUtils.isEmpty(confirmPwd));
    }

    @Override
    public void initData2() {
        initPhone();
        initToolbar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }
}
