/*
 * Opens the Huixin list by navigating ARouter to its route and builds the screen from the intent
 * Backend.started() captures. Once the list holds exactly one course, the test lays the list out
 * and taps its first row. It then checks that the tap started ConEduListActivity and waits for
 * that screen to load two lessons.
 */
package com.beltenor.xzccparent.ui.huixin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.baselib.adapter.recyclerviewAdapter.BaseAdapter2;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.conedu.ConEduListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** S7: the Huixin list (/xzjy/huixin, from the CC home); a course opens its lessons from the wisdom list. */
@RunWith(RobolectricTestRunner.class)
public class HuiXinActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsHuixinCoursesAndOpensOne() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        ARouter.getInstance().build("/xzjy/huixin").navigation();
        HuiXinActivity huixin = Robolectric.buildActivity(HuiXinActivity.class, Backend.started()).setup().get();
        RecyclerView list = huixin.findViewById(R.id.list);
        // The wait ends only when the adapter's data count is exactly one course.
        Backend.await(() -> ((BaseAdapter2<?>) list.getAdapter()).getDataCount() == 1);
        // Measuring and laying the list out in a 1000 by 2000 box creates row views; without it
        // the list has no children and getChildAt(0) is null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();

        // The course tap is routed too, so the started intent is again taken from
        // Backend.started().
        Intent course = Backend.started();
        assertEquals(ConEduListActivity.class.getName(), course.getComponent().getClassName());
        ConEduListActivity lessons = Robolectric.buildActivity(ConEduListActivity.class, course).setup().get();
        RecyclerView rows = lessons.findViewById(R.id.rv_list2);
        // The lesson list is filled asynchronously from the intent the course row sent, so the
        // test passes only once two lessons arrive.
        Backend.await(() -> ((BaseAdapter2<?>) rows.getAdapter()).getDataCount() == 2);
    }
}
