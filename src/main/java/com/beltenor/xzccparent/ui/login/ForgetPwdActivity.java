/*
 * First step of a password reset: takes a phone number, asks the server to send a reset code and,
 * on success, opens ForgetPwdSMSActivity with that phone and the type this screen was started
 * with. Callers use start or startWithPhone, which put the type and phone extras that
 * initIntentData reads. The send button is enabled only while the phone text passes
 * PhoneNumbers.isValidPhone and is not empty.
 */
package com.beltenor.xzccparent.ui.login;

import app.api.ApiClient;

import android.content.Context;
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

import app.util.PhoneNumbers;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    AutoEditText etPhone;

    @BindView(R.id.btn_send)
    Button btnSend;


    /**
     * Passed unchanged to the SMS step; it is 0 when the extra is absent.
     */
    private int type;
    private String prefilledPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData2() {
        initIntentData();
    }

    private void initIntentData() {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        type = getIntent().getIntExtra("type", 0);
        // A non-empty "pwd" extra prefills the phone field. start passes an empty string, which
        // leaves the field blank.
        prefilledPhone = getIntent().getStringExtra("pwd");
        if (!TextUtils.isEmpty(prefilledPhone)) {
            etPhone.setText(prefilledPhone);
        }
    }

    /**
     * Delegates with an empty phone, so nothing is prefilled.
     */
    public static void start(Context from, int type) {
        startWithPhone(from, type,"");
    }
    public static void startWithPhone(Context from, int type,String phone) {
        Intent intent = new Intent(from, ForgetPwdActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("pwd",phone);
        from.startActivity(intent);
    }
    @OnClick(R.id.btn_send)
    protected void eventClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send: {
                // Read once at click time, so edits to the field while the request is pending do
                // not change what is sent.
                final String phone = etPhone.getText().toString();
                ApiClient.getInstance().forgetPwd(phone, new ApiClient.ResultCallback<String>() {
                    @Override
                    public void success(String data) {
                        // The SMS step gets the same phone that the reset code was sent to.
                        ForgetPwdSMSActivity.start(getHostActivity(), phone, type);
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });

                break;
            }
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onPhoneTextChange(CharSequence data, final int start, final int before, final int count) {
        // Both the callback's text and the field's current text are checked. A valid, non-empty
        // number enables the button, and clearing the field disables it again.
        String phone = etPhone.getText().toString();
        btnSend.setEnabled(PhoneNumbers.isValidPhone(data.toString())  && !TextUtils.isEmpty(phone) );
    }
}
