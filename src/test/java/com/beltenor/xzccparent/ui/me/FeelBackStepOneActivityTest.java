/*
 * Tests the feedback screen: a picture is fed in as if the album had returned it, text is entered
 * and the OK button submits, after which a success toast and a closing screen are expected. Text
 * of spaces only must be refused with a prompt while the screen stays open. open logs in and
 * builds the screen the way the Me tab starts it.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import testsupport.Backend;

/** E9: feedback with a picture from the album, uploaded then submitted. */
@RunWith(RobolectricTestRunner.class)
public class FeelBackStepOneActivityTest {
    @Rule
    public Backend backend = new Backend();

    private FeelBackStepOneActivity open() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // the Me tab's feedback row starts it with a plain intent
        return Robolectric.buildActivity(FeelBackStepOneActivity.class).setup().get();
    }

    @Test
    public void feedbackWithAPictureIsSubmitted() throws Exception {
        FeelBackStepOneActivity screen = open();
        File picture = File.createTempFile("album", ".png");
        // The copy gives the file URI real picture bytes; REPLACE_EXISTING is needed because
        // createTempFile has already made the empty file.
        Files.copy(Path.of("stubs/server/media/parent.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // the album's answer (request 0)
        screen.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // One picture added shows as one of four slots.
        assertEquals("1/4", ((TextView) screen.findViewById(R.id.tv_imgs_tip)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_content)).setText("课程回放打不开");
        screen.findViewById(R.id.btn_ok).performClick();
        // The success toast comes after the picture is uploaded and the feedback sent, and
        // finishing follows it.
        Backend.await(() -> "提交反馈成功了呀".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(screen::isFinishing);
    }

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        FeelBackStepOneActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_content)).setText("   ");
        screen.findViewById(R.id.btn_ok).performClick();
        // Spaces only count as blank; the refusal needs no server, so idling the main looper is
        // enough before checking the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
