/*
 * Tests the archive screen reached from the Me tab's family row: that row starts it for the user's
 * csid, and the screen must fill child name and grade from the fetched archive. With an id that
 * finds nothing, it must show a failure toast and close with its rows left empty. row reads the
 * content text inside one row view.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.main.MainActivity;
import com.beltenor.xzccparent.ui.me.fragment.MeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** E6: the CRM archive, fetched from the CRM host by the family's csid. */
@RunWith(RobolectricTestRunner.class)
public class NewPerfectInfoActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Each row view holds a child with id content, so looking it up inside the row keeps rows
     * sharing that id apart.
     */
    private static String row(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void theFamilyRowOpensTheArchiveOfTheUsersCsid() throws Exception {
        MainActivity main = MeFragmentTest.openMeTab(backend, "13800000001", "abc12345", 0);
        main.findViewById(R.id.rl_family_info).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] intent = new Intent[1];
        // The one-element array lets the lambda keep the intent: the assignment in the condition
        // stores it once started finds it.
        Backend.await(() -> (intent[0] = MeFragmentTest.started(app, NewPerfectInfoActivity.class)) != null);
        NewPerfectInfoActivity archive = Robolectric.buildActivity(NewPerfectInfoActivity.class, intent[0]).setup().get();
        // An empty child name means the archive has not arrived yet.
        Backend.await(() -> !row(archive, R.id.rl_child_name).isEmpty());
        assertEquals("王小明", row(archive, R.id.rl_child_name));
        assertEquals("三年级", row(archive, R.id.rl_child_grade));
    }

    @Test
    public void anUnknownArchiveIsReportedAndClosed() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route is navigated from a plain activity with an unknown id, so the started intent
        // can be read off that activity.
        ARouter.getInstance().build("/xzjy/PERFECT_INFO").withString("route_data", "nope").navigation(from);
        NewPerfectInfoActivity archive = Robolectric.buildActivity(NewPerfectInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Backend.await(archive::isFinishing);
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        // The rows stay empty because nothing was shown before closing.
        assertTrue(row(archive, R.id.rl_child_name).isEmpty());
    }
}
