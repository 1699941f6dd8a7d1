/*
 * Walks from a group chat to its detail screen and on to the complaint screen, presses the confirm
 * button and checks the latest toast and that the screen finishes. The looper is advanced 600 ms
 * so that delayed work has run before the checks.
 */
package com.beltenor.xzccparent.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.imlib.model.Conversation;
import testsupport.Backend;
import testsupport.ImChat;

/** C7: the complaint screen reached from a group's detail confirms the complaint and closes. */
@RunWith(RobolectricTestRunner.class)
public class TouShuActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void complainingConfirmsAndCloses() throws Exception {
        ImChat.connect(backend);
        ConversationActivity chat = ImChat.openChat(Conversation.ConversationType.GROUP, "g1001", "春季家长一班");
        chat.findViewById(R.id.iv_toolbar_right).performClick();
        RoomDetailActivity detail = ImChat.start(chat, RoomDetailActivity.class);
        // The complaint entry sits on the group's detail screen, so the chat and the detail screen
        // are opened first.
        detail.findViewById(R.id.tv_toushu).performClick();
        TouShuActivity complain = ImChat.start(detail, TouShuActivity.class);

        complain.findViewById(R.id.btn_ok).performClick();
        // Idling only to the current time would leave work posted with a delay unrun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("反馈的问题接收，待工作人员处理。", ShadowToast.getTextOfLatestToast());
        assertTrue(complain.isFinishing());
    }
}
