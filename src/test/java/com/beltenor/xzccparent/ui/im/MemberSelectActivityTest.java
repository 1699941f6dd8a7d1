/*
 * Opens the member picker of the message search while the backend server is stopped, so the
 * picker's first member load fails. The route is the user's own: a group chat, its detail screen,
 * the search screen, then the find-by-member entry. While the load has failed, the adapter holds
 * one row and an empty data list, so that row is the prompt and not a member. A new server is then
 * started on the old port and the account logs in again. Tapping the prompt row must then fill the
 * adapter with real members.
 */
package com.beltenor.xzccparent.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapter.ConversationAdapter;
import io.rong.imlib.model.Conversation;
import standin.server.StandinServer;
import testsupport.Backend;
import testsupport.ImChat;

/** C5: the member list of the search by member, when its first load fails. */
@RunWith(RobolectricTestRunner.class)
public class MemberSelectActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void failedLoadShowsTheEmptyViewAndATapReloadsTheMembers() throws Exception {
        ImChat.connect(backend);
        ConversationActivity chat = ImChat.openChat(Conversation.ConversationType.GROUP, "g1001", "春季家长一班");
        chat.findViewById(R.id.iv_toolbar_right).performClick();
        RoomDetailActivity detail = ImChat.start(chat, RoomDetailActivity.class);
        detail.findViewById(R.id.tv_search_msg).performClick();
        SearchMsgActivity search = ImChat.start(detail, SearchMsgActivity.class);

        // The port is read before the stop so the replacement server can listen at the same
        // address the app was given.
        int port = java.net.URI.create(backend.server.url()).getPort();
        backend.server.stop();
        // Row 0 of the search list holds the find-by-member entry, and it is tapped while the
        // server is down.
        ImChat.bindRow(search.findViewById(R.id.rv_contacts), 0).findViewById(R.id.tv_empty_findbyuser).performClick();
        MemberSelectActivity members = ImChat.start(search, MemberSelectActivity.class);
        RecyclerView list = members.findViewById(R.id.lv_list);
        ConversationAdapter adapter = (ConversationAdapter) list.getAdapter();
        // One item with empty data means the adapter shows only its prompt row.
        Backend.await(() -> adapter.getItemCount() == 1 && adapter.getData().isEmpty());
        assertEquals("无联系人", ((TextView) ImChat.bindRow(list, 0).findViewById(R.id.tv_prompt)).getText().toString());

        // the server is back: tapping the empty view loads the members
        backend.server = new StandinServer(port);
        backend.server.start();
        // The account logs in again on the new server before the reload is triggered.
        backend.loginAs("13800000001", "abc12345", 0);
        ImChat.bindRow(list, 0).performClick();
        Backend.await(() -> !adapter.getData().isEmpty());
        // After the reload the prompt row is gone, so the item count equals the member count.
        assertEquals(adapter.getData().size(), adapter.getItemCount());
        assertTrue(adapter.getData().stream().anyMatch(m -> "周老师".equals(m.getDisplayName())));
    }
}
