/*
 * Follows the home's more-courses route to the course list, waits through
 * ClassDetailActivityTest.list for one course row in the ClassFragment, checks its title, and taps
 * it to read the started detail intent's id.
 */
package com.beltenor.xzccparent.ui.classs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** S10: the /xzjy/course route (the home's "more courses") opens the course list; a course opens its details. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theCourseRouteListsCoursesAndOpensOne() throws Exception {
        backend.loginAs("13800000003", "jg123456", 0);
        ARouter.getInstance().build("/xzjy/course").navigation();
        Intent intent = Backend.started();
        CourseActivity courses = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();

        // The helper also lays the list out at 1000 by 4000 pixels, so getChildAt(0) exists; the
        // wait is for exactly one data row.
        RecyclerView list = ClassDetailActivityTest.list(courses, ClassFragment.class, R.id.rv_list, 1);
        assertEquals("好父母必修课", ((TextView) list.getChildAt(0).findViewById(R.id.textView21)).getText().toString());
        list.getChildAt(0).performClick();
        // The tap starts the detail screen at once, so its intent is read with no wait.
        Intent detail = shadowOf(courses).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("k1", detail.getStringExtra("id"));
    }
}
