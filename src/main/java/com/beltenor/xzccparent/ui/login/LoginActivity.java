/*
 * Login screen with two modes, SMS code and password, switched by the password-login text. In SMS
 * mode the send button asks the server for a code and opens LoginBySMSActivity; in password mode
 * it calls loginByPassword directly. updateLoginButton sets the button's enabled state from the
 * phone and, in password mode, the password, and it runs on every text change and every mode
 * switch. An environment switcher stores the chosen API base URL in preferences and exits the app
 * after a second so that the choice applies on the next start. Users who are already logged in go
 * straight to the main screen.
 */
package com.beltenor.xzccparent.ui.login;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.model.bean.SwitchData;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.ui.huixin.HuixinRepository;
import com.beltenor.xzccparent.ui.main.MainActivity;
import com.beltenor.xzccparent.view.AutoEditText;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;

import java.util.ArrayList;
import java.util.List;

import aftersale.AfterSaleViewModel;
import app.util.ActivityManager2;
import app.util.DensityUtil;
import app.util.LoginHelper;
import app.util.PhoneNumbers;
import util.SpUtils;
import app.util.ToastUtil;
import repository.ReportRepository;
import picker.PopupHelper;
import listener.OnItemClickListener;
import prefs.PrefKey;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.et_login_phone)
    AutoEditText etPhone;

    @BindView(R.id.et_login_password)
    AutoEditText etPwd;

    @BindView(R.id.ll_environment_root)
    LinearLayout llEnvironmentRoot;

    @BindView(R.id.tv_passwd_login)
    TextView tvPasswordLogin;

    @BindView(R.id.btn_send)
    Button btnSend;

    @BindView(R.id.tv_reset_password)
    TextView tvResetPassword;

    private PopupHelper popupHelper;
    /**
     * Bound to the main looper so the delayed exit posted from the environment picker runs on the
     * UI thread.
     */
    private Handler handler;

    //0是短信登录，1密码登录
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the login check, so it exists even when onCreate returns early.
        handler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //已登录则跳转到首页
        if (LoginHelper.isLoggedIn()) {
            // The early return skips registration with ActivityManager2, creation of the popup
            // helper and the phone prefill.
            MainActivity.startMainActivity(this);
            return;
        }
        ActivityManager2.getInstance().addActivity(this);
        popupHelper = PopupHelper.from(this);
        fillPhoneFromIntent();
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the three init calls are made again each time this screen
        // returns to the foreground.
        initSdks();
    }

    /**
     * One handler serves both fields because the button state depends on both.
     */
    @OnTextChanged(value = {R.id.et_login_phone, R.id.et_login_password},
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onPhoneTextChange(CharSequence s, int start, int before, int count) {
        updateLoginButton();
    }

    private void updateLoginButton() {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        // Example: a valid phone with an empty password enables the button in mode 0 but leaves it
        // disabled in mode 1 until a password is typed.
        if (mode == 0) {
            btnSend.setEnabled(PhoneNumbers.isValidPhone(phone) && !TextUtils.isEmpty(phone));
        } else if (mode == 1) {
            btnSend.setEnabled(PhoneNumbers.isValidPhone(phone) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd));
        }
    }

    private void fillPhoneFromIntent() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        // An empty or absent extra leaves the field as it is.
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }
    }


    private void initSdks() {
        HuixinRepository.Companion.init();
        AfterSaleViewModel.Companion.init();
        ReportRepository.Companion.init();
    }

    private void initView() {
    }


    @OnClick({
            R.id.tv_switch_environment
            , R.id.btn_send
            , R.id.tv_passwd_login
            , R.id.tv_reset_password
    })
    protected void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_environment: {
                List<SwitchData> data = new ArrayList<>();
                // The stored URL, or an empty string when none is stored, in which case no item is
                // marked as selected.
                String apiUrl = (String) SpUtils.get(this, PrefKey.SELECT_API_URL.name(), "");
                //多环境切换
                for (int i = 0; i < OKHttpUtil.baseUrls.size(); i++) {
                    // Each base URL from OKHttpUtil becomes one item whose id is the URL. The
                    // three known URLs get display titles, and any other URL is left without a
                    // title.
                    String url = OKHttpUtil.baseUrls.get(i);
                    SwitchData switchData = new SwitchData();
                    switchData.setId(url);
                    if (url.equals("http://staging-api.example/")) {
                        switchData.setTitle("测试服务器");
                    } else if (url.equals("https://parent-api.example/")) {
                        switchData.setTitle("示例域名服务器");
                    } else if (url.equals("https://203.0.113.10/")) {
                        switchData.setTitle("示例IP服务器");
                    }
                    //选中的
                    if (url.equals(apiUrl)) {
                        switchData.setSelect(true);
                    }
                    data.add(switchData);
                }
                popupHelper.showGroupSelector(data, new OnItemClickListener<SwitchData>() {
                    @Override
                    public void onItemClick(ViewHolder2 vh, SwitchData item, int position) {
                        SpUtils.put(LoginActivity.this, PrefKey.SELECT_API_URL.name(), item.getId());
                        // Passes true only when the staging URL was chosen.
                        App.setRuntime(TextUtils.equals(item.getId(), "http://staging-api.example/"));
                        ToastUtil.showToast(LoginActivity.this, "切换成功，需重新启动APP生效");
                        //延迟一秒退出app
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs after the one-second delay so the toast can show first; the
                                // stored URL takes effect on the next start.
                                ActivityManager2.getInstance().exitApp();
                            }
                        }, 1 * 1000L);

                    }
                });
                break;
            }
            case R.id.btn_send:
                if (mode == 0) {
                    //短信登录
                    final String phone = etPhone.getText().toString();
                    // The phone is read at click time. If the request fails, nothing happens and
                    // the user stays on this screen.
                    ApiClient.getInstance().getCode(this, phone, new ApiClient.ResultCallback<String>() {
                        @Override
                        public void success(String data) {
                            //登录验证码页面
                            Intent intent = new Intent(LoginActivity.this, LoginBySMSActivity.class);
                            // The next screen gets the same phone that the code was sent to.
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        }

                        @Override
                        public void fail(String msg) {

                        }
                    });

                } else if (mode == 1) {
                    //密码登录
                    if (DensityUtil.isFastClick(etPhone, 2000L)) {
                        // isFastClick with a 2000 ms window on etPhone turns a repeated tap into a
                        // warning toast instead of a second request.
                        ToastUtil.showCenterToast(LoginActivity.this, "请勿重复点击");
                    } else {
                        // No callback is passed from here.
                        ApiClient.getInstance().loginByPassword(this, etPhone.getText().toString(), etPwd.getText().toString(), null);
                    }

                }
                break;
            case R.id.tv_passwd_login: {
                // Toggling shows or hides the password field and the reset link and relabels both
                // controls. updateLoginButton then applies the enable rule for the new mode, since
                // a password may now be required or may no longer be needed.
                if (mode == 0) {
                    mode = 1;
                    etPwd.setVisibility(View.VISIBLE);
                    tvResetPassword.setVisibility(View.VISIBLE);
                    tvPasswordLogin.setText("用短信验证码登录");
                    btnSend.setText("登录");
                } else {
                    mode = 0;
                    etPwd.setVisibility(View.GONE);
                    tvResetPassword.setVisibility(View.GONE);
                    tvPasswordLogin.setText("用密码登录");
                    btnSend.setText("发送验证码");
                }
                updateLoginButton();
                break;
            }
            case R.id.tv_reset_password: {
                // The reset flow starts with type 0 only after the privacy policy has been
                // accepted; otherwise a toast explains why it is refused.
                if (BaseApp.isPrivacyAccepted()) {
                    ForgetPwdActivity.start(this, 0);
                } else {
                    ToastUtil.showToast(this, "未同意app使用隐私政策权限，无法使用此功能");
                }

                break;
            }
            default:
                break;
        }
    }
}
