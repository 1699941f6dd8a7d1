/*
 * Second step of a password reset: checks the SMS code for the phone passed to start and, when the
 * server accepts it, opens ResetPwdActivity with the returned user id and the type. initData2
 * reads the extras and starts a 60-second countdown, then fills the phone label and sets the
 * listener that submits when the code input fires its event. The countdown text is also the resend
 * button: it is disabled while counting and enabled again on finish. A successful resend restarts
 * the countdown, and onDestroy cancels the timer.
 */
package com.beltenor.xzccparent.ui.login;

import app.api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ForgetPwdConfirmBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.WordInputView;

import util.PhoneUtils;
import app.util.ToastUtil;

public class ForgetPwdSMSActivity extends BaseActivity {
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.wiv_sms)
    WordInputView wivSms;

    private String phone;
    private int type;
    /**
     * Created lazily by startCountDown and set back to null by cancelCountDown, so a cancel
     * followed by a start builds a new timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_sms;
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // 60000 ms in total with 1000 ms ticks. With 59500 ms left the label shows 59, because
            // the division truncates.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    tvTime.setEnabled(false);
                    tvTime.setText("(" + millisUntilFinished / 1000 + "秒)");
                }

                @Override
                public void onFinish() {
                    tvTime.setEnabled(true);
                    tvTime.setText(getResources().getText(R.string.tip_get_verification));
                }
            };
        }
        // Calling start on an existing timer restarts it from the full 60 seconds.
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before the superclass teardown stops further ticks from writing to the views.
        cancelCountDown();
        super.onDestroy();
    }


    @Override
    public void initData2() {
        initIntentData();
        initView();
        initListener();
    }

    private void initIntentData() {
        phone = getIntent().getStringExtra("phone");
        // With no phone there is nothing to verify or resend to, so the screen closes and the
        // countdown never starts. initData2 still goes on to initView and initListener after this
        // return.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getHostActivity(), "手机号码为空");
            finish();
            return;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        type = getIntent().getIntExtra("type", 0);
        startCountDown();
    }


    private void submitVerifyCode() {
        // loadingDialog comes from BaseActivity, and both callbacks dismiss it.
        loadingDialog.show();
        ApiClient.getInstance().confirmForgetPwd(getHostActivity(), phone, wivSms.getPasswordString(), new ApiClient.ResultCallback<ForgetPwdConfirmBean>() {
            @Override
            public void success(ForgetPwdConfirmBean data) {
                loadingDialog.dismiss();
                // This screen is not finished, so it stays below the reset screen in the back
                // stack.
                Intent intent = new Intent(getHostActivity(),ResetPwdActivity.class);
                intent.putExtra("resetUserId", data.getUserId());
                intent.putExtra("type",type);
                startActivity(intent);
                ToastUtil.showCenterToast(getHostActivity(), "验证成功");
            }

            @Override
            public void fail(String msg) {
                // On failure only the dialog is closed, and no message is shown here.
                loadingDialog.dismiss();
            }
        });

    }

    public static void start(Context from, String phone,int type) {
        Intent i = new Intent(from, ForgetPwdSMSActivity.class);
        i.putExtra("phone", phone);
        i.putExtra("type", type);
        from.startActivity(i);
    }

    private void initListener() {
        // Each event from the word input submits its current text through submitVerifyCode.
        wivSms.setEventListener(() -> {
            submitVerifyCode();

        });
    }

    private void initView() {
        initViews();
        // formatPhone is given an empty string, and the phone is appended after two spaces.
        tvLoginPhone.setText(PhoneUtils.formatPhone("")
                + "  " + phone);
    }

    @OnClick(R.id.tv_time)
    protected void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_time: {
                // Requests a new code for the same phone. On success the countdown restarts and
                // this view is disabled again; on failure any running timer is cancelled and
                // dropped.
                ApiClient.getInstance().getCode(getHostActivity(), phone, new ApiClient.ResultCallback<String>() {
                    @Override
                    public void success(String data) {
                        startCountDown();
                    }

                    @Override
                    public void fail(String msg) {
                        cancelCountDown();
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
