/*
 * Checks the home tab a CC parent sees, reusing MainFragment2Test.home to build the main screen.
 * The test waits for two sections in ll_task_content and reads their titles and status, the course
 * title and the live title. It then taps the task title and checks that the started
 * StudyTaskActivity carries classId cc1.
 */
package com.beltenor.xzccparent.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.study.StudyTaskActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** M3: the home tab of a CC parent - the class's tasks and reports, the lives under the time of the first; the task title opens the weeks. */
@RunWith(RobolectricTestRunner.class)
public class MainFragment3Test {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsTheClassTasksAndReportsOfACcParent() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        View home = MainFragment2Test.home(MainFragment3.class);
        ViewGroup sections = home.findViewById(R.id.ll_task_content);
        // The sections are added once the class data arrives: the first holds the tasks, the
        // second the reports.
        Backend.await(() -> sections.getChildCount() == 2);
        TextView tasks = sections.getChildAt(0).findViewById(R.id.tv_task_title);
        assertEquals("观心课学习任务", tasks.getText().toString());
        assertEquals("在营", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_tip_task_status)).getText().toString());
        assertEquals("观心课报告", ((TextView) sections.getChildAt(1).findViewById(R.id.tv_task_title)).getText().toString());
        assertEquals("精品课程", ((TextView) home.findViewById(R.id.tv_good_class_title)).getText().toString());
        // the first live is on today at 19:30
        assertEquals("直播·" + new SimpleDateFormat("MM月dd日").format(new Date()) + " 19:30",
                ((TextView) home.findViewById(R.id.tv_live_title)).getText().toString());

        // The title of the first section is the clickable entry to the weeks.
        tasks.performClick();
        Intent next = Backend.started();
        assertEquals(StudyTaskActivity.class.getName(), next.getComponent().getClassName());
        // The weeks screen learns which class to show through the classId extra.
        assertEquals("cc1", next.getStringExtra("classId"));
    }
}
