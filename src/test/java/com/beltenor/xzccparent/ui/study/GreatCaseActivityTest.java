/*
 * Opens the good-case screen through its route and checks its tabs, each tab's case list, and that
 * a case starts the player. open waits for the three category tabs. page then waits for the
 * fragment at an index and for its adapter to hold the expected number of cases, and lays the list
 * out by hand so its children exist. The first tab holds all three cases and the third holds one.
 */
package com.beltenor.xzccparent.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.baselib.adapter.recyclerviewAdapter.BaseAdapter2;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.common.SimplePlayerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** S5: good cases by category (/xzjy/good_case, from the home page). */
@RunWith(RobolectricTestRunner.class)
public class GreatCaseActivityTest {
    @Rule
    public Backend backend = new Backend();

    private GreatCaseActivity activity;

    @Before
    public void open() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        ARouter.getInstance().build("/xzjy/good_case").navigation();
        Intent intent = Backend.started();
        activity = Robolectric.buildActivity(GreatCaseActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tb_tab);
        // Setup waits for the three category tabs, so every test starts once the categories have
        // loaded.
        Backend.await(() -> tabs.getTabCount() == 3);
    }

    private RecyclerView page(int index, int cases) {
        // Page fragments are added as pages are created, so the index must exist before get.
        Backend.await(() -> activity.getSupportFragmentManager().getFragments().size() > index);
        Fragment page = activity.getSupportFragmentManager().getFragments().get(index);
        RecyclerView list = page.requireView().findViewById(R.id.list);
        // getDataCount counts loaded data items, so the wait ends only at exactly the expected
        // count.
        Backend.await(() -> ((BaseAdapter2<?>) list.getAdapter()).getDataCount() == cases);
        // Measuring and laying the list out at a fixed 1000 by 4000 px makes it bind rows as
        // children, so getChildAt has views to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void allCasesAreShownAndOnePlays() {
        TabLayout tabs = activity.findViewById(R.id.tb_tab);
        // Tabs use a custom view, so the label is read from its tab_text.
        assertEquals("亲子沟通", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        // The first page lists all three cases.
        RecyclerView all = page(0, 3);
        assertEquals("接纳孩子的坏情绪", ((TextView) all.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());

        // A case row opens SimplePlayerActivity, with the case data under route_data.
        all.getChildAt(2).performClick();
        Intent player = Backend.started();
        assertEquals(SimplePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertNotNull(player.getExtras().get("route_data"));
    }

    @Test
    public void aCategoryTabShowsOnlyItsCases() {
        // The third tab lists only its single case, the same one that is the last row of the
        // all-cases page.
        RecyclerView emotions = page(2, 1);
        assertEquals("接纳孩子的坏情绪", ((TextView) emotions.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
