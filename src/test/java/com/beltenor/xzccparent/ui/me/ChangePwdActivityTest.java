/*
 * Drives the change-password screen against the fake server from the Backend rule, then checks the
 * latest toast and the password the server holds for the account. The before-method logs in and
 * builds a resumed screen with the phone extra, and submit fills the three fields and presses the
 * toolbar button. A finishing screen marks a change the server accepted; a screen left open with
 * the old password still stored marks a refusal.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beltenor.xzccparent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** E4: changing the password: the server takes a well-formed new one with the right old one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    @Rule
    public Backend backend = new Backend();
    private ChangePwdActivity screen;

    @Before
    public void open() throws Exception {
        // The account logged in here is the one whose stored password every test reads back, and
        // its password is the old one the success case types.
        backend.loginAs("13800000001", "abc12345", 0);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChangePwdActivity.class).putExtra("phone", "13800000001");
        screen = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
    }

    /**
     * Fills old, new and repeated password, then presses the toolbar's right button, which is the
     * submit action.
     */
    private void submit(String old, String now, String again) {
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(now);
        ((EditText) screen.findViewById(R.id.et_check_new_pwd)).setText(again);
        screen.findViewById(R.id.tv_toolbar_right).performClick();
        // Idling the main looper runs whatever the click queued, so checks made right after see
        // its toasts without awaiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNewPasswordIsSet() {
        submit("abc12345", "new12345", "new12345");
        // Finishing is the sign the server's answer came back and the screen closed itself.
        Backend.await(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new12345", backend.server.data.account("13800000001").password);
    }

    @Test
    public void aWrongOldPasswordIsReported() {
        submit("wrong999", "new12345", "new12345");
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected old password leaves the screen open and the stored password unchanged.
        assertFalse(screen.isFinishing());
        assertEquals("abc12345", backend.server.data.account("13800000001").password);
    }

    @Test
    public void malformedOrMismatchedPasswordsAreRefusedBeforeSending() {
        submit("abc12345", "new1", "new1");
        assertEquals("请输入正确的密码格式", ShadowToast.getTextOfLatestToast());
        // Both fields are well formed here, so only their mismatch can produce the second toast.
        submit("abc12345", "new12345", "new54321");
        assertEquals("两次填写的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12345", backend.server.data.account("13800000001").password);
    }
}
