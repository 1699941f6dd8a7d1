/*
 * Robolectric tests of the mailbox screen MsgMainActivity, with the static helpers shows, row and
 * badge that the other msg tests reuse. open logs in, keeps the ActivityController and waits until
 * the list has more than one row. The tests read the unread counts from the row badges, check
 * which rows each account gets, and take the news row's count from 12 to 11. They also check the
 * empty state when the server is stopped.
 */
package com.beltenor.xzccparent.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import q.rorbin.badgeview.QBadgeView;
import testsupport.Backend;

/** G1: the mailbox with its unread counts, and its rows opening the message lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // room for every row
public class MsgMainActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by open and kept so a test can pause and resume the same mailbox instance.
     */
    private ActivityController<MsgMainActivity> controller;

    /**
     * More than one attached child is taken as the sign that the rows have loaded.
     */
    private MsgMainActivity open(String phone, String password) throws Exception {
        backend.loginAs(phone, password, 0);
        controller = Robolectric.buildActivity(MsgMainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_list);
        Backend.await(() -> list.getChildCount() > 1);
        return controller.get();
    }

    /** Whether a TextView under root shows this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView t && t.isShown() && text.contentEquals(t.getText())) {
            return true;
        }
        if (root instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row titled so, or null. */
    static View row(MsgMainActivity box, String title) {
        ViewGroup list = box.findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The number on the row's badge, null when the row shows no badge. */
    static String badge(View row) throws Exception {
        if (row.findViewById(R.id.fl_badge_root).getVisibility() != View.VISIBLE) {
            return null;
        }
        ViewGroup holder = (ViewGroup) row.findViewById(R.id.v_badge).getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof QBadgeView b) {
                java.lang.reflect.Field f = QBadgeView.class.getDeclaredField("badgeText");
                f.setAccessible(true);
                return (String) f.get(b);
            }
        }
        return null;
    }

    @Test
    public void ccUserSeesEachCategoryWithItsUnreadCount() throws Exception {
        MsgMainActivity box = open("13800000001", "abc12345");
        // Each category row shows its own unread count from the backend for this account.
        assertEquals("3", badge(row(box, "系统信息")));
        assertEquals("12", badge(row(box, "资讯推送")));
        assertEquals("1", badge(row(box, "话题回复")));
        assertEquals("2", badge(row(box, "赞")));
        // A null result means the survey row shows no badge at all.
        assertNull(badge(row(box, "满意度调研")));
        // The system notice row marks unread items with a red point instead of a number.
        assertEquals(View.VISIBLE, row(box, "系统通知").findViewById(R.id.v_red_point).getVisibility());
    }

    @Test
    public void jgUserHasNoTopicOrLikeRows() throws Exception {
        MsgMainActivity box = open("13800000003", "jg123456");
        // For this account the task reply row is present while the topic and like rows are left
        // out.
        assertNotNull(row(box, "任务回复"));
        assertNull(row(box, "话题回复"));
        assertNull(row(box, "赞"));
    }

    @Test
    public void readingTheNewsClearsItsCountOnReturn() throws Exception {
        MsgMainActivity box = open("13800000001", "abc12345");
        row(box, "资讯推送").performClick();
        // The row's start is read from the application's shadow.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgNewsActivity.class.getName(), next.getComponent().getClassName());
        MsgNewsActivity news = Robolectric.buildActivity(MsgNewsActivity.class, next).setup().get();
        RecyclerView list = news.findViewById(R.id.rv_list);
        Backend.await(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        // Wait for the news item's click to start its detail; peek leaves the intent in the queue.
        Backend.await(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Pausing and resuming the same instance makes the mailbox go through onResume as it does
        // on returning, and the news count must drop from 12 to 11 after one item is read.
        controller.pause().resume();
        Backend.await(() -> {
            // badge declares Exception, so the check rethrows any failure as an AssertionError
            // that fails the test.
            try {
                return "11".equals(badge(row(box, "资讯推送")));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aFailedLoadShowsTheEmptyState() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // Stopping the server after login makes the mailbox's load fail, which must lead to the
        // empty-state text.
        backend.server.stop();
        MsgMainActivity box = Robolectric.buildActivity(MsgMainActivity.class).setup().get();
        RecyclerView list = box.findViewById(R.id.rv_list);
        Backend.await(() -> shows(list, "暂无信息"));
    }
}
