/*
 * Checks a private IM conversation against the in-memory ImStore. ImChat connects before each test
 * and opens the chat screen; sending writes to the store, and ImStore.deliver pushes an incoming
 * message. The first test counts stored messages around a send and a delivery, checks the screen's
 * list, and checks that the conversation's unread count is zero. The second test shows that
 * whitespace-only text is not stored.
 */
package com.beltenor.xzccparent.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import testsupport.Backend;
import testsupport.ImChat;

/** C2: a private chat sends what the user types and shows what arrives. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    @Rule
    public Backend backend = new Backend();
    @Before
    public void connect() throws Exception {
        ImChat.connect(backend);
    }

    @Test
    public void sendsTypedTextAndShowsTheReply() {
        ConversationActivity chat = ImChat.openChat(Conversation.ConversationType.PRIVATE, "t9002", "林老师");
        assertEquals("林老师", ((TextView) chat.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The store may already hold history for t9002, so counts are taken relative to this
        // baseline.
        int before = ImStore.messages(Conversation.ConversationType.PRIVATE, "t9002").size();

        ImChat.send(chat, "老师好，孩子今天情绪不错");
        // Idles the main looper so the send posted there has reached the store before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> stored = ImStore.messages(Conversation.ConversationType.PRIVATE, "t9002");
        assertEquals(before + 1, stored.size());
        // The store lists messages oldest first, so the sent one is last.
        Message sent = stored.get(stored.size() - 1);
        assertEquals(Message.MessageDirection.SEND, sent.getMessageDirection());
        assertEquals("老师好，孩子今天情绪不错", ((TextMessage) sent.getContent()).getContent());

        // Delivers a text message into the same private conversation with t9002.
        ImStore.deliver(Conversation.ConversationType.PRIVATE, "t9002", "t9002", TextMessage.obtain("很好，继续保持"));
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's list reflects both the sent and the delivered message after the looper is
        // idled.
        assertEquals(before + 2, ImChat.messages(chat).getCount());
        // A message that arrives while the chat is open is expected to leave no unread count; the
        // test reads the first private conversation in the store.
        assertEquals(0, ImStore.conversations(Conversation.ConversationType.PRIVATE).get(0).getUnreadMessageCount());
    }

    @Test
    public void blankTextIsNotSent() {
        ConversationActivity chat = ImChat.openChat(Conversation.ConversationType.PRIVATE, "t9003", "陈老师");
        ImChat.send(chat, "   ");
        shadowOf(Looper.getMainLooper()).idle();
        // Zero stored messages shows that the whitespace-only text was dropped before it reached
        // the store.
        assertEquals(0, ImStore.messages(Conversation.ConversationType.PRIVATE, "t9003").size());
    }
}
