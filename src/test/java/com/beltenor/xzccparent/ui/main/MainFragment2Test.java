/*
 * Checks the home tab a JG parent sees. home builds MainActivity and returns the view of its first
 * attached fragment of the wanted type. The test waits for the class name and the course pager,
 * checks the sections JG parents lack and taps the more link. MainFragment3Test also calls home,
 * so home must stay static and visible within the package.
 */
package com.beltenor.xzccparent.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.classs.CourseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** M2: the home tab of a JG parent - the class, its courses, and the JG-only layout. */
@RunWith(RobolectricTestRunner.class)
public class MainFragment2Test {
    @Rule
    public Backend backend = new Backend();

    /** The home tab of the main screen, for the logged-in parent. */
    static View home(Class<? extends Fragment> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // findFirst().get() throws NoSuchElementException when no fragment of the type is
        // attached, for instance when the logged-in parent gets the other home.
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get();
        return home.requireView();
    }

    @Test
    public void showsTheClassAndCoursesOfAJgParent() throws Exception {
        backend.loginAs("13800000003", "jg123456", 0);
        View home = home(MainFragment2.class);
        TextView className = home.findViewById(R.id.tv_class_name);
        // The class name arrives from the server after the screen is shown, so the test awaits it
        // rather than reading it at once.
        Backend.await(() -> "建构营·春季班".equals(className.getText().toString()));
        assertEquals("圆一公开课", ((TextView) home.findViewById(R.id.tv_good_class)).getText().toString());
        ViewPager courses = home.findViewById(R.id.ahvp_course);
        // Exactly one course page is expected for this class.
        Backend.await(() -> courses.getAdapter().getCount() == 1);
        // JG parents get no topics, cases or workshop
        assertEquals(View.GONE, home.findViewById(R.id.rl_topic).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cl_workshop).getVisibility());

        home.findViewById(R.id.tv_course_more).performClick();
        // The more link beside the courses opens CourseActivity.
        Intent next = Backend.started();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
    }
}
