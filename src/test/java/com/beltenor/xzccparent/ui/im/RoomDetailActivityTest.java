/*
 * Connects IM before each test, then reaches a group's detail screen through the chat toolbar. The
 * tests check the member count in the title, the first member's role tag and the do-not-disturb
 * switch. The switch mirrors ImStore's notification status for the group. A click on it writes
 * DO_NOT_DISTURB or NOTIFY back to that status. The members come from the backend, so the title is
 * awaited rather than read at once.
 */
package com.beltenor.xzccparent.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import testsupport.Backend;
import testsupport.ImChat;

/** C3: a group chat's detail screen: its members from the server and the mute switch. */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailActivityTest {
    @Rule
    public Backend backend = new Backend();
    @Before
    public void connect() throws Exception {
        ImChat.connect(backend);
    }

    /**
     * Each detail screen is reached the way a user reaches it, through the right toolbar icon of
     * the open chat.
     */
    private RoomDetailActivity openDetail(String groupId, String title) {
        ConversationActivity chat = ImChat.openChat(Conversation.ConversationType.GROUP, groupId, title);
        chat.findViewById(R.id.iv_toolbar_right).performClick();
        return ImChat.start(chat, RoomDetailActivity.class);
    }

    private static String title(RoomDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_toolbar_title)).getText().toString();
    }

    @Test
    public void showsTheMembersWithTheirRolesAndMutesTheGroup() {
        RoomDetailActivity detail = openDetail("g1001", "春季家长一班");
        // The count in parentheses appears only once the server's member list has arrived, and
        // here it is four.
        Backend.await(() -> title(detail).equals("群聊设置(4)"));
        RecyclerView members = detail.findViewById(R.id.rv_room_member);
        // Row 0 of the member list carries the role tag checked below.
        TextView firstTag = ImChat.bindRow(members, 0).findViewById(R.id.tag);
        assertEquals("总督导", firstTag.getText().toString());

        Switch mute = detail.findViewById(R.id.sb_disturb);
        mute.performClick();
        // Idling the main looper lets the click's posted work finish before the switch and ImStore
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mute.isChecked());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                ImStore.getNotificationStatus(Conversation.ConversationType.GROUP, "g1001"));
    }

    @Test
    public void aMutedGroupShowsTheSwitchOnAndUnmutes() {
        // The status is set before the screen opens, so the screen starts from a muted group.
        ImStore.setNotificationStatus(Conversation.ConversationType.GROUP, "g1002", Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        RoomDetailActivity detail = openDetail("g1002", "亲子沟通小组");
        // The screen's status read reaches the switch only after the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Switch mute = detail.findViewById(R.id.sb_disturb);
        assertTrue(mute.isChecked());

        mute.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY,
                ImStore.getNotificationStatus(Conversation.ConversationType.GROUP, "g1002"));
    }
}
