/*
 * Exercises MainActivity after a real login against the test server, for a CC parent, a JG parent
 * and an account whose privacy is not yet accepted on the server. open logs in, resets the shared
 * ChatManager and builds the activity through a controller that the @After teardown reuses.
 * settled waits for the start-up requests and empties the queues of started activities, so a later
 * check only sees what the test caused. Incoming calls are simulated by delivering a
 * CallStartMessage through ImStore.
 */
package com.beltenor.xzccparent.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.message.CallStartMessage;
import com.beltenor.xzccparent.rtc.voip.ali.AliVoipActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.ChatManager;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import testsupport.Backend;
import util.SpUtils;

/** M1: the main shell after login: tabs, IM, privacy status, update check, camp popup, call alerts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Backend backend = new Backend();

    private MainActivity open(String phone, String password, int classIndex) throws Exception {
        // Logs in through Backend before the activity exists, so MainActivity starts with a
        // session; classIndex is passed on unchanged.
        backend.loginAs(phone, password, classIndex);
        // a fresh start: IM not connected, and no main screen left open by an earlier test still listening
        ChatManager.getInstance().logout2();
        ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(ChatManager.getInstance(), "receiveListeners")).clear();
        // Stored in the field rather than a local, so closeMain can pause, stop and destroy this
        // very screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private ActivityController<MainActivity> controller;

    /** The IM client outlives a test: a main screen left open would still hear the next test's messages. */
    @After
    public void closeMain() {
        if (controller != null) {
            // Runs the full shutdown so that what the screen set up on the shared clients can be
            // released before the next test.
            controller.pause().stop().destroy();
        }
    }

    /** Waits until the start's requests are answered (IM, update check) and forgets what they opened. */
    private static MainActivity settled(MainActivity main) {
        // Both the IM connection and the update dialog come from start-up requests; waiting for
        // both means those answers have arrived before the queues are emptied.
        Backend.await(() -> ChatManager.getInstance().isConnected() && dialog(main, "new_update_dialog") != null);
        // Activities can be started through the application or through the activity, and each
        // shadow keeps its own queue, so both are emptied; each getNextStartedActivity call
        // removes one intent until it returns null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drained
        }
        return main;
    }

    private static DialogFragment dialog(MainActivity main, String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void ccUserGetsFourTabsImCampPopupAndUpdate() throws Exception {
        MainActivity main = open("13800000001", "abc12345", 0);
        Backend.await(() -> ChatManager.getInstance().isConnected()
                && dialog(main, "openCamera") != null && dialog(main, "new_update_dialog") != null);

        ViewPager pager = main.findViewById(R.id.vp_main_viewPager);
        // The CC home has four tabs, with the plan tab first.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(((Object) pager.getAdapter().instantiateItem(pager, 0)) instanceof MainFragment3);
        String[] names = {"计划", "消息", "通讯录", "我的"};
        for (String name : names) {
            assertTrue("tab " + name, hasText(main.findViewById(R.id.tg_bottom_tabs), name));
        }
        // ImStore records the id the client connected as, which must be this parent's user id
        // 10001.
        assertEquals("IM logged in as the user", "10001", ImStore.getUserId());
        assertNull("privacy already accepted on the server", dialog(main, "privacy_dialog"));
        // The camp popup, tagged openCamera, and the update dialog are searched through their own
        // dialog windows because they are not part of the activity's view tree.
        assertTrue(hasText(dialog(main, "openCamera").requireDialog().getWindow().getDecorView(), "观心课"));
        assertTrue(hasText(dialog(main, "new_update_dialog").requireDialog().getWindow().getDecorView(), "1.1.0"));
    }

    @Test
    public void jgUserGetsTheJgHome() throws Exception {
        MainActivity main = open("13800000003", "jg123456", 0);
        ViewPager pager = main.findViewById(R.id.vp_main_viewPager);
        Fragment home = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(home instanceof MainFragment2);
    }

    @Test
    public void privacyNotAcceptedOnTheServerAsksAgainAndAcceptingIsSent() throws Exception {
        MainActivity main = open("13800000002", "pass1234", 0);
        Backend.await(() -> dialog(main, "privacy_dialog") != null);
        TextView confirm = dialog(main, "privacy_dialog").requireDialog().findViewById(R.id.dialog_custom_alert_confirm);
        confirm.performClick();
        // The click must reach the server: the test waits until user 20001's stored privacyStatus
        // becomes 0 and then checks the local flag too.
        Backend.await(() -> backend.server.data.user("20001").privacyStatus == 0);
        assertTrue(BaseApp.isPrivacyAccepted());
    }

    @Test
    public void incomingTeacherCallOpensTheCallScreen() throws Exception {
        MainActivity main = settled(open("13800000001", "abc12345", 0));
        ImStore.deliver(Conversation.ConversationType.PRIVATE, "t9001", "t9001", new CallStartMessage("rc4"));
        // settled emptied the earlier launches, so the intent returned here is expected to be the
        // one the message caused.
        Intent call = Backend.started();
        assertEquals(AliVoipActivity.class.getName(), call.getComponent().getClassName());
    }

    @Test
    public void anIncomingCallIsRefusedDuringALive() throws Exception {
        MainActivity main = settled(open("13800000001", "abc12345", 0));
        // Marks a live as running before the call arrives, so the screen must refuse the call with
        // a toast.
        SpUtils.put(main, "is_lived", true);
        ImStore.deliver(Conversation.ConversationType.PRIVATE, "t9001", "t9001", new CallStartMessage("rc4"));
        assertEquals("当前正在直播中，无法接听电话...", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the application's queue is still empty, so no call screen was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Searches the view and its descendants depth first and returns true at the first TextView
     * whose text contains the given text; any other view without children gives false.
     */
    static boolean hasText(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
