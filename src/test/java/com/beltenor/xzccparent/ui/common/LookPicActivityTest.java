/*
 * Opens topic tp1 through the /xzjy/topic_content route, waits until a post's text shows that the
 * list has loaded, taps the picture in the second row, and checks that the image pager it starts
 * holds one page.
 */
package com.beltenor.xzccparent.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.topic.TopicContentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;
import testsupport.Views;

/** X4: a post's picture opens the full-screen image pager. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole list is laid out at once
@Config(qualifiers = "h2000dp")
public class LookPicActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void tappedPictureOpensInThePager() throws Exception {
        backend.loginAs("13800000002", "pass1234", 0);
        ARouter.getInstance().build("/xzjy/topic_content").withString("topicId", "tp1").navigation();
        // ARouter starts the topic from the application context, so its intent is taken from the
        // application's shadow.
        TopicContentActivity topic = Robolectric.buildActivity(TopicContentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Backend.await(() -> Views.shows(topic, "我们约定每天做完作业后可以玩半小时"));
        RecyclerView posts = topic.findViewById(R.id.rv_list);
        // p1, the one with a picture, is second on the latest tab
        posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_show1).performClick();
        // The picture tap starts the pager at once, from the topic activity itself, so that
        // activity's shadow holds the intent.
        Intent intent = shadowOf(topic).getNextStartedActivity();
        LookPicActivity pager = Robolectric.buildActivity(LookPicActivity.class, intent).setup().get();
        // The counter reads position over total; with one picture both are 1, matching the
        // adapter's single page.
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.count)).getText().toString());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.ViewPager)).getAdapter().getCount());
    }
}
