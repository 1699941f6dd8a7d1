/*
 * Tests the study-task search screen for class cc1: typing a keyword filters the tasks, a result
 * opens the task chat, and a keyword matching nothing shows the empty view. open routes with the
 * class id and keeps the screen and its list. type sets the search text and returns the list's
 * adapter, so tests can wait on its item count. Results follow the typed text with no submit step.
 */
package com.beltenor.xzccparent.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.baselib.adapter.recyclerviewAdapter.BaseAdapter2;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.im.ChatActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.Backend;

/** S4: searching a class's study tasks (/xzjy/search_study, the study-task screen's search icon). */
@RunWith(RobolectricTestRunner.class)
public class SearchStudyActivityTest {
    @Rule
    public Backend backend = new Backend();

    private SearchStudyActivity search;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // The class id goes in as a route extra, so the search covers only that class's tasks.
        ARouter.getInstance().build("/xzjy/search_study").withString("classId", "cc1").navigation();
        Intent intent = Backend.started();
        search = Robolectric.buildActivity(SearchStudyActivity.class, intent).setup().get();
        list = search.findViewById(R.id.rv_contacts);
    }

    private BaseAdapter2<?> type(String text) {
        ((EditText) search.findViewById(R.id.aet_search_input)).setText(text);
        // aSearchWithoutMatchesShowsTheEmptyView keeps the adapter from its first call, so each
        // search is expected to refill that same adapter.
        return (BaseAdapter2<?>) list.getAdapter();
    }

    @Test
    public void findsTasksByNameAndOpensOne() {
        BaseAdapter2<?> adapter = type("情绪");
        // The keyword matches two tasks.
        Backend.await(() -> adapter.getDataCount() == 2);
        // Laying out at 1000 by 2000 px binds the rows, so getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView second = list.getChildAt(1).findViewById(R.id.tv_plan_list_item_title);
        assertEquals("情绪日记", second.getText().toString());

        list.getChildAt(1).performClick();
        // Advancing the main looper by 600 ms runs the work the click posted, including any
        // delayed start, before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The chat is started from the search activity, so its own shadow records the intent.
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("j202", chat.getStringExtra("jobId"));
        // The default passed here is 0, so the value 2 has to come from the extra.
        assertEquals(2, chat.getIntExtra("weekNum", 0));
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyView() {
        BaseAdapter2<?> adapter = type("情绪");
        Backend.await(() -> adapter.getDataCount() == 2);
        // A longer keyword that no task matches.
        type("情绪作业");
        Backend.await(() -> adapter.getDataCount() == 0);
        // With zero items, the adapter switches to its empty view.
        assertTrue(adapter.isShowEmptyView());
    }
}
