/*
 * Robolectric tests of the Me tab in MainActivity, plus static helpers that other tests can call.
 * openMeTab logs in, builds MainActivity, taps the fourth bottom tab and waits until the Me view
 * shows a name. meView, started and shows then locate the fragment's view, pick a started intent
 * by class, and search a view tree for visible text. The tests compare what different accounts
 * see, such as the points row, the test row and the store row. They also confirm or cancel the
 * logout dialog and check the session, the IM connection and the intents started afterwards.
 */
package com.beltenor.xzccparent.ui.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.ui.login.LoginActivity;
import com.beltenor.xzccparent.ui.main.MainActivity;
import com.beltenor.xzccparent.view.maintab.TabGroupView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.ChatManager;
import app.util.LoginHelper;
import testsupport.Backend;

/** E1: the Me tab's profile card and menu (t4); L7: logging out from it (t1). */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Public and static so that other test classes can open the Me tab with any account;
     * classIndex is passed straight on to loginAs.
     */
    public static MainActivity openMeTab(Backend backend, String phone, String password, int classIndex) throws Exception {
        backend.loginAs(phone, password, classIndex);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main activity's pending looper work before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabGroupView) main.findViewById(R.id.tg_bottom_tabs)).getTabView(3).performClick();
        TextView name = meView(main).findViewById(R.id.tv_name);
        // The profile name is filled in only after the tab's data loads.
        Backend.await(() -> name.getText().length() > 0);
        return main;
    }

    /** The Me tab's own view (the home tab has a tv_name too). */
    public static View meView(MainActivity main) {
        // Goes through the fragments in the support FragmentManager and returns the view of the
        // first MeFragment. It throws instead of returning null, so a missing tab fails right here
        // and not later with a NullPointerException.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The next activity started from this context that opens cls (others started meanwhile are passed over), or null. */
    public static android.content.Intent started(android.content.ContextWrapper from, Class<?> cls) {
        // Each getNextStartedActivity call removes an intent from the shadow's queue, so
        // non-matching intents are used up and lost to later checks. For a queue [X, Login] and
        // cls Login, X is dropped and the Login intent is returned; an empty queue gives null.
        for (android.content.Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            // Intents without an explicit component cannot match and are skipped.
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView under view whose text contains text as a substring, unlike
     * the exact match in MsgMainActivityTest.shows. EditText and Button are TextView subclasses,
     * so they match too.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // isShown is false when the view or any ancestor is not visible, so text inside a GONE
            // row never counts.
            if (t.isShown() && t.getText().toString().contains(text)) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ccUserSeesTheProfileCardPointsAndAnswerCount() throws Exception {
        MainActivity main = openMeTab(backend, "13800000001", "abc12345", 0);
        assertEquals("王小明家长", ((TextView) meView(main).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_integral).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_offline_workshop).getVisibility());
        // A substring match, so the row may show other text around the reply count.
        assertTrue(shows(main.findViewById(R.id.rl_grief_grocery_store), "您有1条回信"));
    }

    @Test
    public void jgUserGetsTheTestRowInsteadOfPoints() throws Exception {
        // Another account: the points row is replaced by the personality test row, and the
        // workshop row is hidden.
        MainActivity main = openMeTab(backend, "13800000003", "jg123456", 0);
        assertEquals(View.GONE, main.findViewById(R.id.rl_integral).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_ysfs_test).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_offline_workshop).getVisibility());
    }

    @Test
    public void theStoreRowIsHiddenWhenTheServiceIsNotOpen() throws Exception {
        // This account is logged in with classIndex 1, and for it the store row must be GONE.
        MainActivity main = openMeTab(backend, "13800000002", "pass1234", 1);
        assertEquals(View.GONE, main.findViewById(R.id.rl_grief_grocery_store).getVisibility());
    }

    /** L7: confirming the logout dialog clears the session, logs IM out and opens the login screen. */
    @Test
    public void confirmingLogoutClearsTheSessionAndOpensLogin() throws Exception {
        MainActivity main = openMeTab(backend, "13800000001", "abc12345", 0);
        // Waiting for the IM connection first means the later disconnected check proves that
        // logout closed it, and not that it never opened.
        Backend.await(() -> ChatManager.getInstance().isConnected());

        // This view opens the logout confirmation dialog; the dialog's positive button is clicked
        // next.
        main.findViewById(R.id.tv_user_info_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog button before checking the session.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginHelper.isLoggedIn());
        assertFalse("IM logged out", ChatManager.getInstance().isConnected());
        boolean login = false;
        Intent next;
        // Drains every started intent, not just the first one, and sets login when any of them
        // opens LoginActivity.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            login |= next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue("login screen opened", login);
    }

    @Test
    public void cancellingTheLogoutKeepsTheSession() throws Exception {
        MainActivity main = openMeTab(backend, "13800000001", "abc12345", 0);
        main.findViewById(R.id.tv_user_info_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoginHelper.isLoggedIn());
        // A cancelled logout leaves the logged-in user's id in place.
        assertEquals("10001", BaseApp.getUserId());
    }
}
