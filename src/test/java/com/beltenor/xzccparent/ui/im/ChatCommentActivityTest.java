/*
 * Covers replying to a task from the comment screen, reusing ChatActivityTest's login, open and
 * controller bookkeeping so every screen built here is destroyed after the test. The text test
 * reaches the comment screen from the task screen's comment button and sends a reply. It then
 * checks the reply both on the live list and on a new screen built from the same intent. The video
 * test starts the comment screen directly, records through RecordVideoActivity, confirms on
 * RecordCheckActivity, and reopens the comment screen to find the uploaded reply.
 */
package com.beltenor.xzccparent.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ReplyData;
import com.beltenor.xzccparent.ui.common.RecordCheckActivity;
import com.beltenor.xzccparent.ui.common.RecordVideoActivity;
import com.beltenor.xzccparent.view.keyboard.SimpleUserdefEmoticonsKeyBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import app.api.VideoRecorder;
import testsupport.Backend;

/** S3: replying to a task with text, or with a video recorded and checked on the spot. */
@RunWith(RobolectricTestRunner.class)
public class ChatCommentActivityTest {
    @Rule
    public Backend backend = new Backend();

    @After
    public void close() {
        ChatActivityTest.closeAll();
    }

    @Before
    public void login() throws Exception {
        ChatActivityTest.loginWithProfile(backend);
    }

    private static ListView replies(ChatCommentActivity comment, int count) {
        ListView list = comment.findViewById(R.id.lv_chat);
        // The wait matches an exact count, so it also shows that no extra replies arrived.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static ChatCommentActivity build(Intent intent) {
        return ChatActivityTest.keep(Robolectric.buildActivity(ChatCommentActivity.class, intent).setup());
    }

    @Test
    public void aTextReplyReachesTheServer() {
        ChatActivity chat = ChatActivityTest.open("j101", "cc1", 1);
        SimpleUserdefEmoticonsKeyBoard chatBar = chat.findViewById(R.id.ek_bar);
        // The input only becomes enabled once the task has loaded, which must happen before the
        // comment button is used.
        Backend.await(() -> chatBar.getEtChat().isEnabled());
        chatBar.getLlComment().performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        ChatCommentActivity comment = build(intent);
        replies(comment, 2);

        SimpleUserdefEmoticonsKeyBoard bar = comment.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("孩子今天主动说了心里话");
        bar.getBtnSend().performClick();
        // The list grows from two to three rows, and the new reply sits at position 0.
        ListView list = replies(comment, 3);
        assertEquals("孩子今天主动说了心里话", ((ReplyData) list.getAdapter().getItem(0)).getReplyContent());

        // A second screen from the same intent reloads from the server, so the reply there proves
        // it was stored.
        ListView again = replies(build(intent), 3);
        assertEquals("孩子今天主动说了心里话", ((ReplyData) again.getAdapter().getItem(0)).getReplyContent());
    }

    @Test
    public void aRecordedVideoIsUploadedAsAReply() throws Exception {
        // Starts the comment screen straight from its start method for task j101 rather than
        // through the task screen.
        ChatCommentActivity.start(RuntimeEnvironment.getApplication(), "j101", "10001_j101", 1, "cc1", 1, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatCommentActivity comment = build(intent);
        replies(comment, 2);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The recorder's intent is read only after the camera, audio and storage permissions have
        // been granted.
        Intent record = shadowOf(comment).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        RecordVideoActivity recorder = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        // The first tap on the check button starts recording, which the tip text confirms.
        recorder.findViewById(R.id.iv_check).performClick();
        assertEquals("录制中", ((TextView) recorder.findViewById(R.id.tv_record_tip)).getText().toString());
        // The camera writes the clip where the recorder was told to.
        Field output = VideoRecorder.class.getDeclaredField("outputPath");
        output.setAccessible(true);
        File clip = new File((String) output.get(null));
        // The parent folder may not exist yet, so it is created before writing.
        clip.getParentFile().mkdirs();
        // Writes a small file so a clip exists at that path when recording stops.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Idling the main looper lets pending recorder work run before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap stops recording and opens the check screen.
        recorder.findViewById(R.id.iv_check).performClick();

        Intent check = shadowOf(recorder).getNextStartedActivity();
        assertEquals(RecordCheckActivity.class.getName(), check.getComponent().getClassName());
        RecordCheckActivity checker = Robolectric.buildActivity(RecordCheckActivity.class, check).setup().get();
        // Confirming on the check screen starts the upload.
        checker.findViewById(R.id.tv_ok).performClick();

        Backend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView again = replies(build(intent), 3);
        // The reopened list holds three replies, and the test checks only the reply type of the
        // newest one.
        assertEquals(34, ((ReplyData) again.getAdapter().getItem(0)).getReplyType());
    }
}
