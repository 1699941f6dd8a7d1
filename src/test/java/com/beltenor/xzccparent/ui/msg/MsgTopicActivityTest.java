/*
 * Checks the topic-reply message screen for two accounts: one with replies, where the first row
 * opens its post, and one with none, where the empty-state text appears. open logs in first, then
 * routes from a host activity and builds the screen from the started intent, so the screen's first
 * load runs as that account. Row text matching uses MsgMainActivityTest.shows, which the other
 * message tests share.
 */
package com.beltenor.xzccparent.ui.msg;

import static com.beltenor.xzccparent.ui.msg.MsgMainActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

/** G3: replies to the user's topic posts, each opening its post. */
@RunWith(RobolectricTestRunner.class)
public class MsgTopicActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Login comes before setup so the screen's first request is made as the given account.
     */
    private MsgTopicActivity open(String phone, String password) throws Exception {
        backend.loginAs(phone, password, 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/xzjy/msg_topic").navigation(from);
        return Robolectric.buildActivity(MsgTopicActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheRepliesAndOpensThePost() throws Exception {
        MsgTopicActivity replies = open("13800000001", "abc12345");
        RecyclerView list = replies.findViewById(R.id.rv_list);
        // The await comes first because the name and topic checks after it run only once and would
        // fail on a list not yet bound.
        Backend.await(() -> shows(list, "这个办法好，孩子有参与感。"));
        assertTrue(shows(list, "豆豆爸爸"));
        assertTrue(shows(list, "#孩子沉迷手机怎么办"));
        list.getChildAt(0).performClick();
        // The post screen is started from the application context, so its intent is read from the
        // application's shadow, not the host's.
        Intent post = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("p1", post.getStringExtra("contentId"));
        // The default passed here is false, so the check passes only if the click puts showMsg as
        // true.
        assertTrue(post.getBooleanExtra("showMsg", false));
    }

    @Test
    public void noRepliesShowsTheEmptyState() throws Exception {
        // This account has no replies, so the list shows its empty text instead of rows.
        MsgTopicActivity replies = open("13800000003", "jg123456");
        Backend.await(() -> shows(replies.findViewById(R.id.rv_list), "没有发现话题回复"));
    }
}
