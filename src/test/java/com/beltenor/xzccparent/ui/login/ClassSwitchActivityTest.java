/*
 * Logs in by password with an account that has two classes, CC and JG. The login screen then
 * starts ClassSwitchActivity instead of logging in, and the chooser is built from that started
 * intent. The tests check which class is preselected from the server's userDefault flags. They
 * also check that confirming a choice opens MainActivity and stores that class's user id, class
 * type and session. With no saved account data, the chooser reports a parse failure and refuses to
 * switch. Server data in backend.server.data is edited before the login so the chooser sees the
 * edited flags.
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
import org.robolectric.shadows.ShadowToast;

import app.util.LoginHelper;
import constants.AppType;
import prefs.PrefKey;
import testsupport.Backend;
import util.SpUtils;

/** L4: an account with two classes picks one after logging in. */
@RunWith(RobolectricTestRunner.class)
public class ClassSwitchActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Password login of the CC+JG account; returns the class chooser the login opened. */
    private ClassSwitchActivity loginWithTwoClasses() {
        BaseApp.setPrivacyAccepted(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_passwd_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("pass1234");
        login.findViewById(R.id.btn_send).performClick();
        // The login needs the server's reply, so the test waits until some activity has been
        // started.
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ClassSwitchActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("nothing is logged in before the choice", LoginHelper.isLoggedIn());
        // The chooser is built with the intent the login started, so it sees the extras the login
        // put there.
        return Robolectric.buildActivity(ClassSwitchActivity.class, next).setup().get();
    }

    @Test
    public void choosingTheJgClassLogsInAsThatClass() {
        ClassSwitchActivity chooser = loginWithTwoClasses();
        assertTrue("the default (CC) class is preselected", chooser.findViewById(R.id.tv_cc).isSelected());
        chooser.findViewById(R.id.tv_jg).performClick();
        // The selection change is applied on the looper before the choice is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        chooser.findViewById(R.id.btn_ok).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        // User id 20002 belongs to the JG class, so choosing JG logs in as that user.
        assertEquals("20002", BaseApp.getUserId());
        assertEquals(AppType.JG.getCode(), BaseApp.loadClassType());
        // the stored session is the one the server issued for that class
        assertEquals(backend.server.data.sessions.get("20002"), SpUtils.get(chooser, PrefKey.USER_KEY.name(), ""));
    }

    @Test
    public void theServersDefaultClassIsTheOneMarked() {
        // Swapping the flags moves the default from 20001 to 20002, so JG becomes the preselected
        // class.
        backend.server.data.user("20001").userDefault = 0;
        backend.server.data.user("20002").userDefault = 1;
        ClassSwitchActivity chooser = loginWithTwoClasses();
        assertTrue(chooser.findViewById(R.id.tv_jg).isSelected());
        assertFalse(chooser.findViewById(R.id.tv_cc).isSelected());
        // No class is clicked, so confirming keeps the preselected JG.
        chooser.findViewById(R.id.btn_ok).performClick();
        assertEquals(AppType.JG.getCode(), BaseApp.loadClassType());
    }

    @Test
    public void withoutSavedAccountsItAsksToLogInAgain() {
        // An empty stored account list leaves the chooser nothing to parse.
        SpUtils.put(BaseApp.getContext(), PrefKey.USER_DATAS.name(), "");
        // Only create() is run, because the parse failure is reported during creation.
        ClassSwitchActivity chooser = Robolectric.buildActivity(ClassSwitchActivity.class).create().get();
        assertEquals("解析数据失败请尝试重新登录", ShadowToast.getTextOfLatestToast());
        chooser.findViewById(R.id.btn_ok).performClick();
        // Confirming with nothing parsed refuses the switch and logs no one in.
        assertEquals("切换失败", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginHelper.isLoggedIn());
    }
}
