/*
 * Checks the workshop list screen against the test backend. A logged-in parent opens the list
 * through its router path, and tapping an open workshop starts its detail screen with route data.
 * On the second tab, tapping a cancelled workshop shows a dialog with the cancel reason and starts
 * no screen. Before each test, open logs in, navigates and builds the activity from the intent the
 * router started.
 */
package com.beltenor.xzccparent.ui.workshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;
import testsupport.Views;

/** W1: the workshops open to the parent and those applied to; a cancelled one tells why. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole workshop list is laid out at once
@Config(qualifiers = "h2000dp")
public class WorkShopListActivityTest {
    @Rule
    public Backend backend = new Backend();
    private WorkShopListActivity screen;

    @Before
    public void open() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // navigation() starts the screen through the application rather than an activity, so the
        // next line reads the intent there and the screen is built with the extras the router
        // attached.
        ARouter.getInstance().build("/xzjy/workshop_list").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(WorkShopListActivity.class, intent).setup().get();
        // The list loads over the network, so tests wait for the first row's title to be laid out
        // before tapping anything.
        Backend.await(() -> Views.shows(screen, "亲子沟通工作坊（线下）"));
    }

    @Test
    public void openWorkshopTapOpensItsDetail() {
        Views.tapRow(screen, "亲子沟通工作坊（线下）");
        // getNextStartedActivity removes the intent it returns; open already took the router's
        // intent, so this one comes from the tap.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("route_data"));
    }

    @Test
    public void cancelledWorkshopShowsTheCauseInsteadOfTheDetail() {
        ((TabLayout) screen.findViewById(R.id.tb_tab)).getTabAt(1).select();
        // Tab index 1 is the second tab; its rows arrive after a reply, so wait again before
        // tapping.
        Backend.await(() -> Views.shows(screen, "家庭会议工作坊"));
        Views.tapRow(screen, "家庭会议工作坊");
        // The dialog appears only after the looper has run, so poll for it instead of reading it
        // at once.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Views.withText(dialog, "很遗憾，本次工作坊已被取消"));
        assertNotNull(Views.withText(dialog, "取消原因：场地临时检修，活动改期另行通知。"));
        // Null means nothing was started after the tap, so the detail screen stayed closed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
