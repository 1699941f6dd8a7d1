/*
 * Checks the collected-tasks list. A task is collected through the chat screen's collect button,
 * then the list screen must show it and, when tapped, start the chat again with the same job,
 * class and week. With nothing collected, the adapter must switch to its empty view. The rule
 * supplies the backend, the before-method logs in, and the after-method closes the chats opened
 * through ChatActivityTest's helper.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.baselib.adapter.recyclerviewAdapter.BaseAdapter2;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.ui.im.ChatActivityTest;
import com.beltenor.xzccparent.view.keyboard.SimpleUserdefEmoticonsKeyBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

/** S9: the tasks the parent collected, as the Me tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class CollectListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @After
    public void close() {
        // JUnit runs this after every test, even a failing one, so chats opened by
        // ChatActivityTest.open never carry into the next test.
        ChatActivityTest.closeAll();
    }

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
    }

    /**
     * Builds the list screen with a plain intent and returns its recycler view.
     */
    private static RecyclerView open() {
        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectListActivity.class)).setup().get();
        return activity.findViewById(R.id.rv_list);
    }

    @Test
    public void aCollectedTaskIsListedAndOpens() {
        // The job, class and week given here are the extras the list row must hand back when
        // tapped.
        ChatActivity chat = ChatActivityTest.open("j201", "cc1", 2);
        SimpleUserdefEmoticonsKeyBoard bar = chat.findViewById(R.id.ek_bar);
        // The collect button is pressed only once the chat input is enabled, taken as the chat
        // having loaded.
        Backend.await(() -> bar.getEtChat().isEnabled());
        bar.getCollect().performClick();
        // A selected collect button marks the collection as stored before the list is opened.
        Backend.await(() -> bar.getCollect().isSelected());

        RecyclerView list = open();
        BaseAdapter2<?> adapter = (BaseAdapter2<?>) list.getAdapter();
        // The data count is awaited rather than the children, because rows exist only after
        // layout.
        Backend.await(() -> adapter.getDataCount() == 1);
        // Robolectric does not lay views out on its own, so the list is measured and laid out by
        // hand before child 0 is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_plan_list_item_title);
        assertEquals("倾听的三个步骤", title.getText().toString());

        list.getChildAt(0).performClick();
        // The row's start is recorded on the list's own activity, so its shadow yields the intent.
        Intent next = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("j201", next.getStringExtra("jobId"));
        assertEquals("cc1", next.getStringExtra("classId"));
        assertEquals(2, next.getIntExtra("weekNum", 0));
    }

    @Test
    public void nothingCollectedShowsTheEmptyView() {
        RecyclerView list = open();
        BaseAdapter2<?> adapter = (BaseAdapter2<?>) list.getAdapter();
        Backend.await(adapter::isShowEmptyView);
        assertEquals(0, adapter.getDataCount());
    }
}
