/*
 * Before each test, the login screen in its default code mode asks the server to text a code to a
 * known phone. The code screen is then built from the intent the login screen starts. The tests
 * read the code the server recorded for that phone. They enter it, a wrong code, or the right code
 * with the server stopped, and check the next screen, the toasts and the login state. The last
 * test checks that the login button is off for five digits and on for six.
 */
package com.beltenor.xzccparent.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.LoginHelper;
import testsupport.Backend;

/** L3: log in with an SMS code (LoginActivity mode 0, then LoginBySMSActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginBySMSActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set in askForCode, so each test begins on this screen.
     */
    private LoginBySMSActivity sms;

    /** Asks for a code on the login screen (its default mode) and opens the code screen it starts. */
    @Before
    public void askForCode() {
        BaseApp.setPrivacyAccepted(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        login.findViewById(R.id.btn_send).performClick();
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginBySMSActivity.class.getName(), next.getComponent().getClassName());
        sms = Robolectric.buildActivity(LoginBySMSActivity.class, next).setup().get();
    }

    private void enterCode(String code) {
        ((EditText) sms.findViewById(R.id.wiv_sms)).setText(code);
        sms.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void theTextedCodeLogsInAndOpensMain() {
        // The code screen shows the phone the code was sent to.
        assertTrue(((TextView) sms.findViewById(R.id.tv_login_phone)).getText().toString().contains("13800000001"));
        // The code is read from the server's record for the phone, so the test works whatever code
        // was generated.
        enterCode(backend.server.sentCode("13800000001"));
        Backend.await(() -> shadowOf(sms).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginHelper.isLoggedIn());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        String code = backend.server.sentCode("13800000001");
        // 000000 becomes 111111, and any other code becomes 000000, so the entry never matches the
        // sent code.
        enterCode(code.equals("000000") ? "111111" : "000000");
        // The toast from sending the code can still be the latest one, so the wait skips that
        // toast and also an absent one.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null
                && !"发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginHelper.isLoggedIn());
    }

    @Test
    public void aLoginThatCannotReachTheServerSaysSo() {
        String code = backend.server.sentCode("13800000001");
        // The code is fetched while the server runs, so the later failure comes from the
        // unreachable server and not from the code check.
        backend.server.stop();
        enterCode(code);
        Backend.await(() -> "登录失败,请保持网络正常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginHelper.isLoggedIn());
    }

    @Test
    public void loginNeedsExactlySixDigits() {
        ((EditText) sms.findViewById(R.id.wiv_sms)).setText("12345");
        // Five digits keep the button disabled, and the sixth digit enables it.
        assertFalse(sms.findViewById(R.id.btn_login).isEnabled());
        ((EditText) sms.findViewById(R.id.wiv_sms)).setText("123456");
        assertTrue(sms.findViewById(R.id.btn_login).isEnabled());
    }
}
