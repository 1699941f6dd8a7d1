/*
 * Drives the password-reset screen through its form: each test opens the activity with a user id
 * extra, or without one, types the two entries, presses send and checks the toast, the started
 * activities and the server's stored password. The first two tests share submit; the third builds
 * the activity bare.
 */
package com.beltenor.xzccparent.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** L5's last step: the new password is checked before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    /**
     * Exposes the test server whose stored accounts the tests read back.
     */
    @Rule
    public Backend backend = new Backend();

    private ResetPwdActivity submit(String password, String again) {
        // The reset screen needs the resetUserId extra; the last test shows that without it the
        // screen closes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class).putExtra("resetUserId", "10001");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.et_password)).setText(password);
        ((EditText) reset.findViewById(R.id.et_new_password)).setText(again);
        reset.findViewById(R.id.btn_send).performClick();
        return reset;
    }

    @Test
    public void differentEntriesAreRefused() {
        // The two entries differ only in their last character and must still be refused.
        ResetPwdActivity reset = submit("newpass88", "newpass89");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void aTooShortPasswordIsRefused() {
        submit("ab12", "ab12");
        assertEquals("密码格式错误", ShadowToast.getTextOfLatestToast());
        // The account's stored password stays abc12345, so the four-character entry never reached
        // the server.
        assertEquals("abc12345", backend.server.data.account("13800000001").password);
    }

    @Test
    public void withoutAVerifiedUserTheScreenCloses() {
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }
}
