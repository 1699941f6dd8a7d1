/*
 * Every test starts on the message search of group g1001, reached from its detail screen. ImStore
 * is seeded with three text messages from two senders. searchFor types a keyword and fires the
 * search editor action, and results reads the data list of the search adapter. The tests cover
 * text matches in newest-first order, the no-match tip and its reset on clearing, and one member's
 * messages. The last of these is narrowed to a date picked in SelectDateActivity. Screens started
 * for a result are built from the started intent, and the date result is handed back explicitly
 * with receiveResult.
 */
package com.beltenor.xzccparent.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.baselib.adapter.recyclerviewAdapter.BaseAdapter2;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ListItemModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adapter.ConversationAdapter;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import testsupport.Backend;
import testsupport.ImChat;

/**
 * C5: the group's chat history searched by text (SearchMsgActivity), by member (MemberSelectActivity →
 * SearchMsgByUserActivity) and up to a date (SelectDateActivity), reached from the group detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMsgActivityTest {
    @Rule
    public Backend backend = new Backend();
    private SearchMsgActivity search;

    @Before
    public void openSearchFromGroupDetail() throws Exception {
        ImChat.connect(backend);
        ConversationActivity chat = ImChat.openChat(Conversation.ConversationType.GROUP, "g1001", "春季家长一班");
        // the IM store lives as long as the process: seed the history once
        if (ImStore.messages(Conversation.ConversationType.GROUP, "g1001").stream().noneMatch(m -> "t9001".equals(m.getSenderUserId()))) {
            ImStore.deliver(Conversation.ConversationType.GROUP, "g1001", "t9001", TextMessage.obtain("本周作业：写三篇观察日记"));
            ImStore.deliver(Conversation.ConversationType.GROUP, "g1001", "t9002", TextMessage.obtain("作业周五前提交"));
            ImStore.deliver(Conversation.ConversationType.GROUP, "g1001", "t9001", TextMessage.obtain("周末有直播课"));
        }
        chat.findViewById(R.id.iv_toolbar_right).performClick();
        RoomDetailActivity detail = ImChat.start(chat, RoomDetailActivity.class);
        detail.findViewById(R.id.tv_search_msg).performClick();
        search = ImChat.start(detail, SearchMsgActivity.class);
    }

    private void searchFor(String text) {
        EditText input = search.findViewById(R.id.aet_search_input);
        input.setText(text);
        // The search fires from the IME search action, and idling then lets the results reach the
        // adapter.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<?> results() {
        // Any BaseAdapter2 will do here, since only its data list is read.
        return ((BaseAdapter2<?>) ((RecyclerView) search.findViewById(R.id.rv_contacts)).getAdapter()).getData();
    }

    @Test
    public void findsMessagesByTextNewestFirst() {
        searchFor("作业");
        // Two of the three seeded texts contain the keyword, and the newer one, from t9002, is
        // listed first.
        assertEquals(2, results().size());
        assertEquals("t9002", ((com.beltenor.xzccparent.model.bean.SearchMessageModel) results().get(0)).getBean().getSenderUserId());
        assertEquals(View.GONE, search.findViewById(R.id.tv_search_result_tip).getVisibility());
    }

    @Test
    public void noMatchShowsTheTipNamingTheKeyword() {
        searchFor("请假");
        TextView tip = search.findViewById(R.id.tv_search_result_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("没有搜索到请假相关的信息", tip.getText().toString());
        // With no match the result list is hidden and only the tip shows.
        assertEquals(View.GONE, search.findViewById(R.id.rv_contacts).getVisibility());

        ((EditText) search.findViewById(R.id.aet_search_input)).setText("");
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(0, results().size());
    }

    @Test
    public void searchesByMemberAndThenUpToAPickedDate() {
        RecyclerView list = search.findViewById(R.id.rv_contacts);
        // Row 0 of the search list holds the find-by-member entry that opens the member picker.
        ImChat.bindRow(list, 0).findViewById(R.id.tv_empty_findbyuser).performClick();
        MemberSelectActivity members = ImChat.start(search, MemberSelectActivity.class);
        RecyclerView memberList = members.findViewById(R.id.lv_list);
        // The member list comes from the backend, so the test waits until the adapter has data.
        Backend.await(() -> !((ConversationAdapter) memberList.getAdapter()).getData().isEmpty());
        List<ListItemModel> rows = ((ConversationAdapter) memberList.getAdapter()).getData();
        int zhou = -1;
        // The last row with the wanted display name wins, and zhou stays -1 when none matches.
        for (int i = 0; i < rows.size(); i++) {
            if ("周老师".equals(rows.get(i).getDisplayName())) {
                zhou = i;
            }
        }
        ImChat.tapRow(memberList, zhou);
        SearchMsgByUserActivity byUser = ImChat.start(members, SearchMsgByUserActivity.class);
        // Idling lets the by-member screen load the chosen member's messages from ImStore.
        shadowOf(Looper.getMainLooper()).idle();
        BaseAdapter2<?> found = (BaseAdapter2<?>) ((RecyclerView) byUser.findViewById(R.id.rv_list)).getAdapter();
        List<String> texts = new ArrayList<>();
        for (Object m : found.getData()) {
            texts.add(((TextMessage) ((Message) m).getContent()).getContent());
        }
        // Only t9001's two messages are listed, and the one sent last comes first.
        assertEquals(List.of("周末有直播课", "本周作业：写三篇观察日记"), texts);

        // the date button: pick the oldest day the calendar offers; nothing was sent by then
        byUser.findViewById(R.id.tv_toolbar_right).performClick();
        // The date screen is started for a result, and its intent is kept to pair the result with
        // the request later.
        Intent pick = shadowOf(byUser).getNextStartedActivityForResult().intent;
        SelectDateActivity dates = Robolectric.buildActivity(SelectDateActivity.class, pick).setup().get();
        // findGrid returns the first GridView in a depth-first walk of the date root, which is
        // used as the earliest month shown.
        GridView firstMonth = findGrid(dates.findViewById(R.id.ll_date_root));
        for (int i = 0; i < firstMonth.getCount(); i++) {
            View cell = firstMonth.getAdapter().getView(i, null, firstMonth);
            // Disabled cells are skipped, so the click lands on the first day the calendar lets
            // the user pick.
            if (cell.isEnabled()) {
                firstMonth.performItemClick(cell, i, i);
                break;
            }
        }
        // Advancing the looper 400 ms lets any delayed close of the date screen run before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(true, dates.isFinishing());
        // The date screen's result code and intent are delivered to the by-member screen together
        // with the request intent kept above.
        shadowOf(byUser).receiveResult(pick, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was sent by the oldest pickable day, so the list is empty and the adapter
        // reports its empty view as shown.
        assertEquals(0, found.getData().size());
        assertEquals(true, found.isShowEmptyView());
    }

    /**
     * Searches children in order, depth first, and returns the first GridView or null when the
     * tree holds none.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}
