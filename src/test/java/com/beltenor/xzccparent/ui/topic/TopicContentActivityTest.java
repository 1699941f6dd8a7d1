/*
 * Opens a topic's post list through its ARouter path, builds TopicContentActivity from the intent
 * that navigation queued on the application, and waits for a given text to appear. The tests cover
 * liking a post and seeing its count rise, the empty-topic text, and the post button being refused
 * for one topic. They also check that a post still opens when the server fails the topic header
 * request. The tall screen qualifier keeps every row laid out, so findViewHolderForAdapterPosition
 * returns a holder rather than null.
 */
package com.beltenor.xzccparent.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import testsupport.Backend;
import testsupport.Views;

/** T2: a topic's posts, liking one, and the post button. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole list is laid out at once
@Config(qualifiers = "h2000dp")
public class TopicContentActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000002", "pass1234", 0);
    }

    /**
     * ARouter navigation here has no context, so the intent is read from the application's shadow.
     * The screen is returned only after the text passed as shown appears, which confirms the list
     * request answered.
     */
    private TopicContentActivity open(String topicId, String shown) {
        ARouter.getInstance().build("/xzjy/topic_content").withString("topicId", topicId).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TopicContentActivity screen = Robolectric.buildActivity(TopicContentActivity.class, intent).setup().get();
        Backend.await(() -> Views.shows(screen, shown));
        return screen;
    }

    @Test
    public void postsListedAndLikeCounts() {
        TopicContentActivity screen = open("tp1", "我们约定每天做完作业后可以玩半小时");
        // the topic's header comes from its own request, which may answer after the list
        Backend.await(() -> Views.shows(screen, "#孩子沉迷手机怎么办"));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // the latest tab is current: p1 (02 Mar, two likes) is below the newer p2 (no likes)
        View p1 = list.findViewHolderForAdapterPosition(1).itemView;
        p1.findViewById(R.id.rl_good).performClick();
        // contentEquals compares the CharSequence from getText directly, without converting it
        // first.
        Backend.await(() -> "3".contentEquals(((android.widget.TextView) p1.findViewById(R.id.tv_good_num)).getText()));
    }

    @Test
    public void emptyTopicShowsTheEmptyText() {
        // There is no assertion of its own; the test relies on open waiting until the empty-topic
        // text is shown.
        open("tp2", "这个话题下还没有内容，快来参与吧！");
    }

    @Test
    public void postingClosedTopicRefusesThePostButton() {
        TopicContentActivity screen = open("tp3", "#老师答疑精选");
        screen.findViewById(R.id.fab_add).performClick();
        assertEquals("暂未开放发布话题内容功能", ShadowToast.getTextOfLatestToast());
        // A null intent shows the refusal started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPostOpensWhenTheTopicFailedToLoad() {
        // Only the topic header endpoint is routed to throw an ApiError, so the post list request
        // keeps its normal answer.
        backend.server.route("/api/202104/topic/show", c -> {
            throw new StandinServer.ApiError(0, "话题不存在");
        });
        TopicContentActivity screen = open("tp1", "我们约定每天做完作业后可以玩半小时");
        RecyclerView list = screen.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_msg).performClick();
        // The intent the tap started must carry the tapped post's id as contentId.
        assertEquals("p1", Backend.started().getStringExtra("contentId"));
    }
}
