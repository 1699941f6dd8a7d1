/*
 * Exercises the login screen against the backend. It covers password login with right and wrong
 * passwords, a code request for a phone the server does not know, and the server switcher popup.
 * passwordLogin switches to password mode, types the credentials and presses send. Callers then
 * wait for a started activity or a toast, because the reply arrives asynchronously. The switcher
 * test lays out the popup's list so its rows exist as children, then picks the row titled for the
 * test server. It checks the base URL and runtime flag stored in preferences and the confirming
 * toast.
 */
package com.beltenor.xzccparent.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import prefs.PrefKey;
import util.SpUtils;

import app.util.LoginHelper;
import testsupport.Backend;

/** L2: password login against the backend; L3's first step (asking for the code); L6: the server switcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Returns without waiting, so each caller chooses which outcome to await.
     */
    private LoginActivity passwordLogin(String phone, String password) {
        BaseApp.setPrivacyAccepted(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_passwd_login).performClick();
        // ButterKnife lets the next click through only once the looper has run
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_send).performClick();
        return login;
    }

    @Test
    public void rightPasswordLogsInAndOpensMain() {
        LoginActivity login = passwordLogin("13800000001", "abc12345");
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login state is read only after MainActivity was started, when the reply has been
        // handled.
        assertTrue(LoginHelper.isLoggedIn());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() {
        passwordLogin("13800000001", "wrong999");
        // Any toast ends the wait, and that toast must then be the server's refusal.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginHelper.isLoggedIn());
    }

    @Test
    public void smsCodeForAnUnknownPhoneIsRefusedAndStaysHere() {
        BaseApp.setPrivacyAccepted(true);
        // The screen opens in code-login mode, so the send button here requests a code rather than
        // logging in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000009");
        login.findViewById(R.id.btn_send).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("发送验证码失败", ShadowToast.getTextOfLatestToast());
        // No code screen is started for the refused phone.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void switcherNamesEachServerAndStoresTheChoice() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_switch_environment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is taken from Robolectric's record of the latest shown PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        // The popup is not laid out in a window, so the list is measured and laid out at 1080 by
        // up to 1920 px to create its row children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertTrue("servers listed", list.getChildCount() >= 3);
        View testServer = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            CharSequence title = ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText();
            assertFalse("every server row has a name", title == null || title.length() == 0);
            if ("测试服务器".contentEquals(title)) {
                testServer = list.getChildAt(i);
            }
        }
        // Clicking the row stores the choice before the app's delayed exit.
        testServer.performClick();
        // the app exits 1 s later (System.exit): the clock is not run that far
        shadowOf(Looper.getMainLooper()).idle();
        // The stored base URL is the one tied to the test server row.
        assertEquals("http://staging-api.example/", SpUtils.get(login, PrefKey.SELECT_API_URL.name(), ""));
        // the test server is the runtime App reads at the next start
        assertTrue((boolean) SpUtils.get(login, "app_runtime", false));
        assertEquals("切换成功，需重新启动APP生效", ShadowToast.getTextOfLatestToast());
    }
}
