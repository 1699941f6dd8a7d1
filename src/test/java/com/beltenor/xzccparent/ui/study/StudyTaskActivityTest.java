/*
 * Tests the weekly study-task screen, opened by route with a class id and a selected week. open is
 * static and builds the screen from the routed intent. weekList waits for the pager to have the
 * week's page, for that page's view, and for its list to hold more than one item, then lays the
 * list out so its rows can be read. The tests check the week tabs and opening a job in chat, the
 * toast for a week not yet open, and the class used when the id is the string null; login runs
 * before each test, and the last test logs in again as a second account.
 */
package com.beltenor.xzccparent.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.study.adapter.TitledFragmentPagerAdapter;
import testsupport.Backend;

/** S1: the weekly study tasks of a class, opened by /xzjy/study_task as the home's week button does. */
@RunWith(RobolectricTestRunner.class)
public class StudyTaskActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
    }

    /**
     * The tests pass the same number as the pager page they read, such as 1 for the second week's
     * tab.
     */
    static StudyTaskActivity open(String classId, int selectWeek) {
        ARouter.getInstance().build("/xzjy/study_task").withString("classId", classId)
                .withInt("selectWeek", selectWeek).navigation();
        // The intent the route started, so the screen receives classId and selectWeek as real
        // extras.
        Intent intent = Backend.started();
        return Robolectric.buildActivity(StudyTaskActivity.class, intent).setup().get();
    }

    /** The job list of the week page shown, once loaded. */
    private static RecyclerView weekList(StudyTaskActivity activity, int week) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The adapter appears once the weeks load; its count must exceed week before getItem(week)
        // is called.
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > week);
        // getItem gives the fragment for that position, and the next wait covers a view not yet
        // created.
        Fragment page = ((TitledFragmentPagerAdapter) pager.getAdapter()).getItem(week);
        Backend.await(() -> page.getView() != null);
        RecyclerView list = page.requireView().findViewById(R.id.list);
        // The threshold is more than one item, so a week list with a single item would never end
        // this wait.
        Backend.await(() -> list.getAdapter().getItemCount() > 1);
        // Laying out at 1000 by 2000 px binds the rows, so getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * row must be among the attached children, or getChildAt returns null.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_plan_list_item_title)).getText().toString();
    }

    @Test
    public void showsTheWeeksAndOpensAJob() {
        StudyTaskActivity activity = open("cc1", 1);
        TabLayout tabs = activity.findViewById(R.id.tb_tab);
        // Three weeks give three tabs.
        Backend.await(() -> tabs.getTabCount() == 3);
        TextView second = tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
        assertEquals("第二周", second.getText().toString());

        // The week passed to open and the page read here are the same index.
        RecyclerView list = weekList(activity, 1);
        assertEquals("倾听的三个步骤", title(list, 0));
        list.getChildAt(0).performClick();
        // Advancing 600 ms runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Page 1 opens job j201 with weekNum 2, one more than the page index.
        assertEquals("j201", chat.getStringExtra("jobId"));
        assertEquals(2, chat.getIntExtra("weekNum", 0));
    }

    @Test
    public void aJobOfAWeekNotOpenYetIsRefused() {
        // Page 2 holds a job of a week not open yet.
        StudyTaskActivity activity = open("cc1", 2);
        RecyclerView list = weekList(activity, 2);
        assertEquals("家庭规则怎么定", title(list, 0));
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Tapping that job only shows the refusal toast.
        assertEquals("课程暂未开启呢", ShadowToast.getTextOfLatestToast());
        // No activity is started for the refused job.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aJgClassOpenedBeforeTheHomeLoadedShowsTheFirstGroupsJobs() throws Exception {
        // MainFragment2 sends "null" while it has no class yet
        backend.loginAs("13800000003", "jg123456", 0);
        // With the string null as the class id, page 0 still lists jobs, and the check expects the
        // first job of this account's first group.
        StudyTaskActivity activity = open("null", 0);
        assertEquals("每天十分钟陪伴", title(weekList(activity, 0), 0));
    }
}
