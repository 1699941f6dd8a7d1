/*
 * Opens the topic list through its ARouter path, builds TopicListActivity from the queued intent,
 * and waits until the first hot topic shows. One test checks a topic's post count, and that
 * tapping its row starts TopicContentActivity with the topic's id. The other selects the second
 * tab, the latest list, and waits for the newest topic to reach the top.
 */
package com.beltenor.xzccparent.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;
import testsupport.Views;

/** T1: the topic list, hot and latest, opens a topic's posts. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {
    @Rule
    public Backend backend = new Backend();
    private TopicListActivity screen;

    @Before
    public void open() throws Exception {
        backend.loginAs("13800000002", "pass1234", 0);
        ARouter.getInstance().build("/xzjy/topic_list").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
        Backend.await(() -> Views.shows(screen, "#孩子沉迷手机怎么办"));
    }

    @Test
    public void hotTopicsListedAndTapOpensTheTopic() {
        // 2篇内容 is the count label for a topic with two posts.
        assertTrue(Views.shows(screen, "2篇内容"));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        Views.tapRow(screen, "#孩子沉迷手机怎么办");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is checked by its class name and topicId extra; the next screen
        // itself is never built.
        assertEquals(TopicContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tp1", next.getStringExtra("topicId"));
    }

    @Test
    public void latestTabListsNewestTopicFirst() {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        ((TabLayout) screen.findViewById(R.id.tb_tab)).getTabAt(1).select();
        Backend.await(() -> Views.withText(list.findViewHolderForAdapterPosition(0).itemView, "#我家的睡前仪式") != null);
    }
}
