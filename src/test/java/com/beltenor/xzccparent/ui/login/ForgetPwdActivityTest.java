/*
 * Follows the password-reset path from the login screen's password mode to ForgetPwdActivity and
 * then to ForgetPwdSMSActivity. Each screen is built from the intent the previous one started. The
 * test types a code that differs from the one the server sent. It checks that a failure toast
 * appears, that no next screen starts and that the account's password on the server is unchanged.
 */
package com.beltenor.xzccparent.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** L5: forgot password, phone -> texted code -> new password; the code check refuses a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Waits for the screen to start something, since the start follows a server reply. It then
     * asserts the started class and returns the intent that later builds that screen.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** From the login screen's reset link to the code screen for the phone. */
    private ForgetPwdSMSActivity askForResetCode(String phone) {
        BaseApp.setPrivacyAccepted(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_passwd_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_reset_password).performClick();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next(login, ForgetPwdActivity.class)).setup().get();
        ((EditText) forget.findViewById(R.id.et_phone)).setText(phone);
        // The code screen starts only after the server answers the code request, which is why next
        // waits.
        forget.findViewById(R.id.btn_send).performClick();
        return Robolectric.buildActivity(ForgetPwdSMSActivity.class, next(forget, ForgetPwdSMSActivity.class)).setup().get();
    }


    @Test
    public void aWrongCodeDoesNotOpenTheNewPasswordScreen() {
        ForgetPwdSMSActivity sms = askForResetCode("13800000001");
        // The wrong code is derived from the sent one: 000000 becomes 111111, and any other code
        // becomes 000000, so the entry never matches.
        String code = backend.server.sentCode("13800000001");
        ((EditText) sms.findViewById(R.id.wiv_sms)).setText(code.equals("000000") ? "111111" : "000000");
        // No button is pressed, because typing the code is enough to start the check.
        Backend.await(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(sms).getNextStartedActivity());
        // The stored password is still the original one, so no reset took place.
        assertEquals("abc12345", backend.server.data.account("13800000001").password);
    }
}
