/*
 * Robolectric tests of the news push list reached through the ARouter path "/xzjy/msg_news" and of
 * the detail screen it opens. The first test checks that the first push shows an unread red point,
 * and that tapping it hides the point and starts MsgDetailActivity with a "route_data" extra. It
 * then builds the detail screen from that intent and checks its title and time. The second test
 * builds the detail without any intent and expects a failure toast.
 */
package com.beltenor.xzccparent.ui.msg;

import static com.beltenor.xzccparent.ui.msg.MsgMainActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.common.MsgDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

/** G6: the news pushes, each opening its detail, read once opened. */
@RunWith(RobolectricTestRunner.class)
public class MsgNewsActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aPushOpensItsDetailAndIsMarkedRead() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/xzjy/msg_news").navigation(from);
        // The blank host activity records the routed start on its shadow, and the news screen is
        // built from that intent.
        MsgNewsActivity news = Robolectric.buildActivity(MsgNewsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = news.findViewById(R.id.rv_list);
        Backend.await(() -> shows(list, "暑期亲子阅读计划开启"));
        View first = list.getChildAt(0);
        // Before the tap, the unread push shows its red point.
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_red_point).getVisibility());
        first.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The detail starts later; peek waits for it without using up the intent.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Once read, the red point becomes INVISIBLE, not GONE, so the expected value must stay
        // INVISIBLE.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.v_red_point).getVisibility());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), intent.getComponent().getClassName());
        // On failure the message lists the extra keys that did arrive.
        assertTrue(intent.getExtras().keySet().toString(), intent.hasExtra("route_data"));
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        assertEquals("暑期亲子阅读计划开启", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // endsWith allows text before the timestamp in the time field.
        assertTrue(((TextView) detail.findViewById(R.id.tv_time)).getText().toString().endsWith("2024-03-19 09:00:00"));
    }

    @Test
    public void aDetailOpenedWithoutItsPushSaysSo() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // Without an intent there is no "route_data" extra, which is the case this test covers.
        Robolectric.buildActivity(MsgDetailActivity.class).setup();
        // Runs pending main-looper work so the failure toast is shown before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("数据准备失败，请重新获取", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
