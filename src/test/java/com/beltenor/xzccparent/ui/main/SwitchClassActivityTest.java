/*
 * Opens SwitchClassActivity the way the app does, through an ARouter route, and checks both switch
 * types. open navigates the postcard from a plain FragmentActivity host, takes the intent started
 * there and builds the screen from it, so the route's title and switchType extras reach the
 * screen. Switching to another class must finish the screen and move BaseApp and the stored
 * USER_KEY to that class's own user id and session. A class switch for an account without classes
 * must close the screen with a toast.
 */
package com.beltenor.xzccparent.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import constants.AppType;
import prefs.PrefKey;
import testsupport.Backend;
import util.SpUtils;

/** M4: switch between the account's classes (the Me tab's "切换课程" route). */
@RunWith(RobolectricTestRunner.class)
public class SwitchClassActivityTest {
    @Rule
    public Backend backend = new Backend();

    private SwitchClassActivity open(Postcard postcard) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The router's start is only recorded on the host; the next line builds the screen from
        // that recorded intent.
        postcard.navigation(host);
        SwitchClassActivity screen = Robolectric.buildActivity(SwitchClassActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Finds the laid-out row whose tv_title equals the title; rows not laid out are not searched,
     * and a missing row fails the test with an AssertionError.
     */
    private static View row(SwitchClassActivity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void switchingToTheJgCourseUsesThatClassesSession() throws Exception {
        backend.loginAs("13800000002", "pass1234", 0);
        SwitchClassActivity screen = open(ARouter.getInstance().build("/xzjy/switch_class")
                .withString("title", "切换课程").withString("switchType", "switch_course"));
        // The account's current class is 传承, so only that row shows the selection mark.
        assertEquals("the current class is marked", View.VISIBLE, row(screen, "传承").findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, row(screen, "建构").findViewById(R.id.iv_select).getVisibility());

        row(screen, "建构").performClick();

        assertTrue(screen.isFinishing());
        assertEquals(AppType.JG.getCode(), BaseApp.loadClassType());
        assertEquals("20002", BaseApp.getUserId());
        // The stored key must equal the session the server issued for user 20002, not the one from
        // the first login.
        assertEquals(backend.server.data.sessions.get("20002"), SpUtils.get(screen, PrefKey.USER_KEY.name(), ""));
    }

    @Test
    public void classSwitchWithoutClassesCloses() throws Exception {
        backend.loginAs("13800000003", "jg123456", 0);
        SwitchClassActivity screen = open(ARouter.getInstance().build("/xzjy/switch_class")
                .withString("title", "切换班级").withString("switchType", "switch_class"));
        // Routing with switch_class for this JG account yields no classes, so the screen toasts
        // and closes.
        assertEquals("数据初始化失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
