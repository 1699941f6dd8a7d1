/*
 * Opens a post's detail by its ARouter path with a post id and a title, builds
 * TopicContentDetailActivity from the intent queued on the application, and waits for the post's
 * text. The one test touches the reply field of a post whose replies are closed. It checks that a
 * toast explains the refusal and that the field takes no focus. A send helper fills the keyboard
 * bar's field and taps its send view.
 */
package com.beltenor.xzccparent.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.keyboard.TopicDetailKeyBoard;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import testsupport.Views;

/** T3: a post's detail, commenting on it or on a comment, liking it. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole list is laid out at once
@Config(qualifiers = "h2000dp")
public class TopicContentDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000002", "pass1234", 0);
    }

    /**
     * The title extra is a fixed value, since the tests only look for the post body.
     */
    private TopicContentDetailActivity open(String contentId, String shown) {
        ARouter.getInstance().build("/xzjy/topic_content_detail").withString("contentId", contentId)
                .withString("title", "#话题").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TopicContentDetailActivity screen = Robolectric.buildActivity(TopicContentDetailActivity.class, intent).setup().get();
        Backend.await(() -> Views.shows(screen, shown));
        return screen;
    }

    /**
     * Sets the text and clicks the bar's send view directly, without focusing or touching the
     * field first.
     */
    private static void send(TopicContentDetailActivity screen, String text) {
        TopicDetailKeyBoard bar = screen.findViewById(R.id.tdkb_bar);
        bar.getEtChat().setText(text);
        bar.getTv_send().performClick();
    }



    @Test
    public void closedPostRefusesTyping() {
        TopicContentDetailActivity screen = open("p3", "孩子哭闹时，先接住情绪，再讲道理。");
        EditText field = ((TopicDetailKeyBoard) screen.findViewById(R.id.tdkb_bar)).getEtChat();
        // A raw ACTION_DOWN at (1, 1) is dispatched rather than a click, because the check is
        // about what happens at touch-down; both event times use the current uptime.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("内测中，回复功能暂未开放使用", ShadowToast.getTextOfLatestToast());
        // An unfocused field after the touch means no typing can begin.
        assertFalse(field.isFocused());
    }

}
