/*
 * Tests the group-chat member picker. Before each test, ImChat connects and opens group g1001,
 * inserts "@" at the start of the input, captures the picker that input starts, and waits for it
 * to list more than one row. rows reads the adapter's data afresh on every call, and rowOf finds a
 * display name or fails with the row count. sendAndGetMention sends the input plus fixed text and
 * returns the mention info of the newest stored group message. The tests cover picking one member,
 * picking ALL, and a search that narrows the list and leaves out the current user.
 */
package com.beltenor.xzccparent.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ListItemModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import adapter.ConversationAdapter;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import testsupport.Backend;
import testsupport.ImChat;

/** C4: typing "@" in a group chat opens the member picker; the picked member is mentioned in the sent message. */
@RunWith(RobolectricTestRunner.class)
public class MemberMentionedExActivityTest {
    @Rule
    public Backend backend = new Backend();
    private ConversationActivity chat;
    private MemberMentionedExActivity picker;
    private RecyclerView list;

    @Before
    public void typeAtInGroupChat() throws Exception {
        ImChat.connect(backend);
        chat = ImChat.openChat(Conversation.ConversationType.GROUP, "g1001", "春季家长一班");
        EditText input = ImChat.input(chat);
        // The cursor is placed at 0 so the insert below lands where the cursor is, as typed text
        // would.
        input.setSelection(0);
        input.getText().insert(0, "@"); // typed: the cursor stays after it
        picker = ImChat.started(MemberMentionedExActivity.class);
        list = picker.findViewById(R.id.lv_list);
        // The list mixes letter headers with members (the search test counts one header and one
        // member), so more than one row means members have loaded.
        Backend.await(() -> rows().size() > 1);
    }

    private List<ListItemModel> rows() {
        // The data is read on each call, so a filter applied by the search box is seen straight
        // away.
        return ((ConversationAdapter) list.getAdapter()).getData();
    }

    private int rowOf(String name) {
        for (int i = 0; i < rows().size(); i++) {
            if (name.equals(rows().get(i).getDisplayName())) {
                return i;
            }
        }
        // Fails the test with the name and the number of rows searched.
        throw new AssertionError(name + " not listed in " + rows().size() + " rows");
    }

    private MentionedInfo sendAndGetMention() {
        // Appends fixed text after what the picker wrote, so the message sent is "@周老师 请看群公告" in
        // the first test.
        ImChat.send(chat, ImChat.input(chat).getText().toString() + "请看群公告");
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> stored = ImStore.messages(Conversation.ConversationType.GROUP, "g1001");
        return ((TextMessage) stored.get(stored.size() - 1).getContent()).getMentionedInfo();
    }

    @Test
    public void pickingAMemberMentionsThemInTheSentMessage() {
        ImChat.tapRow(list, rowOf("周老师"));
        assertTrue(picker.isFinishing());
        // Picking finishes the picker and replaces the typed "@" with "@周老师 ", ending in a space.
        assertEquals("@周老师 ", ImChat.input(chat).getText().toString());

        MentionedInfo mention = sendAndGetMention();
        assertEquals(MentionedInfo.MentionedType.PART, mention.getType());
        // Only the picked member's id, t9001, is in the mention list, with type PART.
        assertEquals(List.of("t9001"), mention.getMentionedUserIdList());
    }

    @Test
    public void pickingAllMentionsEveryone() {
        ImChat.tapRow(list, rowOf("ALL"));
        // The ALL row yields a mention of type ALL rather than a list of members.
        assertEquals(MentionedInfo.MentionedType.ALL, sendAndGetMention().getType());
    }

    @Test
    public void searchNarrowsTheMembersAndLeavesOutOneself() {
        rowOf("林老师");
        rowOf("李华妈妈");
        for (ListItemModel row : rows()) {
            // The current user's own name must not appear among the rows.
            assertTrue(!"王小明家长".equals(row.getDisplayName()));
        }
        ((EditText) picker.findViewById(R.id.et_member_search)).setText("林");
        // The filter applies as soon as the text is set, with no await needed.
        assertEquals(2, rows().size()); // the letter header and 林老师
        // rowOf confirms that the one member left is 林老师.
        rowOf("林老师");
    }
}
