/*
 * Robolectric tests of the coach-reply list reached through the ARouter path "/xzjy/msg_job". open
 * logs in, navigates from a blank host activity, and builds MsgJobActivity from the intent
 * recorded on that host. One test checks a reply and the ChatActivity extras sent when it is
 * tapped; the other checks the empty state for an account with no replies.
 */
package com.beltenor.xzccparent.ui.msg;

import static com.beltenor.xzccparent.ui.msg.MsgMainActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.im.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** G2: the coach's replies to the user's tasks, each opening its task. */
@RunWith(RobolectricTestRunner.class)
public class MsgJobActivityTest {
    @Rule
    public Backend backend = new Backend();

    private MsgJobActivity open(String phone, String password) throws Exception {
        backend.loginAs(phone, password, 0);
        // A plain Activity serves as the navigation context, so the intent ARouter starts is
        // recorded on its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/xzjy/msg_job").navigation(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Building from the captured intent keeps any extras the route added.
        return Robolectric.buildActivity(MsgJobActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheReplyAndOpensItsTask() throws Exception {
        MsgJobActivity jobs = open("13800000001", "abc12345");
        RecyclerView list = jobs.findViewById(R.id.rv_list);
        // Both the reply text and its class and week label must show once the list loads.
        Backend.await(() -> shows(list, "情绪是什么"));
        assertTrue(shows(list, "传承营·第一期 第1周"));
        list.getChildAt(0).performClick();
        // The click starts ChatActivity only later; peekNextStartedActivity waits without using up
        // the intent that the next line takes.
        Backend.await(() -> shadowOf(jobs).peekNextStartedActivity() != null);
        Intent chat = shadowOf(jobs).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the task's id and the id of its class.
        assertEquals("j101", chat.getStringExtra("jobId"));
        assertEquals("cc1", chat.getStringExtra("classId"));
    }

    @Test
    public void noRepliesShowsTheEmptyState() throws Exception {
        MsgJobActivity jobs = open("13800000003", "jg123456");
        Backend.await(() -> shows(jobs.findViewById(R.id.rv_list), "没有发现任务回复"));
    }
}
