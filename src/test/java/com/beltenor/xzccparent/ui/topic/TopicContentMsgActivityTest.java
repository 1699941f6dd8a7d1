/*
 * Reaches the post writer the way a user does. The setup opens a topic's posts, waits for its
 * header, taps the post button and builds TopicContentMsgActivity from the intent that tap queued.
 * One test grants storage and camera permissions, answers the image picker with a copied PNG and
 * publishes text, then checks that the new post and its first image appear in the topic screen.
 * The other publishes with no text and checks the refusal. Both screens are kept as fields, so the
 * topic list can still be checked after the writer finishes.
 */
package com.beltenor.xzccparent.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import testsupport.Backend;
import testsupport.Views;

/** T4: writing a post, with a picked image, from a topic's post button. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole list is laid out at once
@Config(qualifiers = "h2000dp")
public class TopicContentMsgActivityTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Kept for the whole test, since the published post is looked up in this screen after the
     * writer has finished.
     */
    private TopicContentActivity topic;
    private TopicContentMsgActivity writer;

    @Before
    public void openFromTopic() throws Exception {
        backend.loginAs("13800000002", "pass1234", 0);
        ARouter.getInstance().build("/xzjy/topic_content").withString("topicId", "tp2").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        topic = Robolectric.buildActivity(TopicContentActivity.class, intent).setup().get();
        Backend.await(() -> Views.shows(topic, "#我家的睡前仪式"));
        topic.findViewById(R.id.fab_add).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        writer = Robolectric.buildActivity(TopicContentMsgActivity.class, next).setup().get();
    }

    private void publish() {
        // The publish control is found by its visible text 发布 in the window's view tree rather
        // than by an id.
        Views.withText(writer.getWindow().getDecorView(), "发布").performClick();
    }

    @Test
    public void postWithAnImageAppearsInTheTopic() throws Exception {
        // Granted before the image tap, since the next step expects that tap to have started the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        writer.findViewById(R.id.iv_pic).performClick();
        Intent picker = shadowOf(writer).getNextStartedActivity();
        // Files.copy without options throws if bed.png already exists in the cache dir; the picked
        // path must point at a real file there.
        File picture = new File(writer.getCacheDir(), "bed.png");
        Files.copy(Paths.get("stubs/server/media/case.png"), picture.toPath());
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setMimeType("image/png");
        // putIntentResult packs the media list into a result intent in the picker library's
        // format, and receiveResult delivers it to the writer as the answer to the picker request
        // it started.
        shadowOf(writer).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        ((EditText) writer.findViewById(R.id.et_msg)).setText("睡前一起读绘本");
        publish();
        // Publishing runs asynchronously; the writer finishing marks its end, after which the
        // success toast is read.
        Backend.await(writer::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> Views.shows(topic, "睡前一起读绘本"));
        RecyclerView posts = topic.findViewById(R.id.rv_list);
        // Position 0 holds the newest post, which is the one just published; its first image view
        // being visible shows the picture was attached.
        assertEquals(View.VISIBLE, posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_show1).getVisibility());
    }

    @Test
    public void emptyTextIsRefused() {
        publish();
        // Checked with no wait, so the empty-text refusal happens on the click itself and leaves
        // the writer open.
        assertEquals("文章内容不能为空哟", ShadowToast.getTextOfLatestToast());
        assertFalse(writer.isFinishing());
    }
}
