/*
 * Second login step: the user enters a six-digit SMS code for the phone number passed in the
 * "phone" extra. initData2 reads the extra, fills the toolbar and phone label, and starts a
 * 60-second countdown on the resend label. Tapping the label requests a new code, then restarts
 * the countdown on success or cancels it on failure. The login button is enabled only at exactly
 * six characters and sends the code through ApiClient.loginByCode.
 */
package com.beltenor.xzccparent.ui.login;

import app.api.ApiClient;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.base.BaseToolBar;
import com.beltenor.xzccparent.widget.WordInputView;

import app.util.DensityUtil;
import app.util.KeyboardUtil;
import util.PhoneUtils;
import app.util.ToastUtil;

public class LoginBySMSActivity extends BaseActivity {
    @BindView(R.id.wiv_sms)
    WordInputView wivSms;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.tv_login_phone)
    TextView tvPhone;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btb_toolbar)
    BaseToolBar btbToolbar;
    private String phone;
    /**
     * Created lazily by startCountDown and discarded by cancelCountDown, so the next start builds
     * a fresh timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * 开始60秒倒计时
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            // Ticks once per second for 60 seconds; the seconds use integer division, so 59,400 ms
            // left shows "(59秒)".
            countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The label is disabled during the countdown so it cannot request another code
                    // until onFinish re-enables it.
                    tvTime.setEnabled(false);
                    tvTime.setText("(" + millisUntilFinished / 1000L + "秒)");
                }

                @Override
                public void onFinish() {
                    tvTime.setEnabled(true);
                    tvTime.setText(getResources().getText(R.string.tip_get_verification));
                }
            };
        }
        // On an existing timer, start runs again from the full 60 seconds.
        countDownTimer.start();
    }

    //取消倒计时
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initIntentData() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        phone = getIntent().getStringExtra("phone");
    }

    //尝试登录
    private void attemptLogin() {
        // The request goes out only when isFastClick returns false for this button with a 2000 ms
        // window; otherwise only a toast is shown.
        if (!DensityUtil.isFastClick(btnLogin, 2000L)) {
            ApiClient.getInstance().loginByCode(this, phone, wivSms.getText().toString(), null);
        } else {
            ToastUtil.showCenterToast(this, "请勿重复点击");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_sms;
    }

    private void initView() {
        btbToolbar.setLeftBg(R.drawable.ic_login_back);
        tvPhone.setText(PhoneUtils.formatPhone("") + "  " + phone);
    }

    @OnClick({R.id.btn_login, R.id.tv_time})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;

            case R.id.tv_time:
                // On failure the timer is cancelled without onFinish, so the label keeps its
                // current text and stays enabled for another tap.
                ApiClient.getInstance().getCode(getHostActivity(), phone, new ApiClient.ResultCallback<String>() {
                    @Override
                    public void success(String data) {
                        startCountDown();
                    }

                    @Override
                    public void fail(String errorMessage) {
                        cancelCountDown();
                    }
                });
                break;

            default:
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInputView(wivSms);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops pending ticks that would otherwise keep writing to tvTime.
        cancelCountDown();
        super.onDestroy();
    }

    // 顺序：beforeTextChanged、onTextChanged、afterTextChanged
    @OnTextChanged(value = {R.id.wiv_sms}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onPhoneTextChange(CharSequence s, int start, int before, int count) {
        String smsCode = wivSms.getText().toString();
        // Example: "12345" gives false and "123456" gives true; the length test alone already
        // excludes an empty string.
        boolean enable = smsCode.length() == 6 && !TextUtils.isEmpty(smsCode);
        btnLogin.setEnabled(enable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showSoftInput(wivSms);
    }

    @Override
    public void initData2() {
        // Order matters: initView reads phone, which initIntentData sets.
        initIntentData();
        initView();
        startCountDown();
    }
}
