/*
 * Checks the points screen: its first tab lists point history entries, its second lists referral
 * points and offers a rule link that opens the rule screen. An account without points must show
 * the list's empty text. Text is matched on the list view through MeFragmentTest.shows.
 */
package com.beltenor.xzccparent.ui.me;

import static com.beltenor.xzccparent.ui.me.fragment.MeFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.beltenor.xzccparent.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** E8: the points and their history, the referral points and their rules. */
@RunWith(RobolectricTestRunner.class)
public class NewIntegralActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsThePointsThenTheReferralPointsAndTheirRules() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // the Me tab's points row starts it with a plain intent
        NewIntegralActivity points = Robolectric.buildActivity(NewIntegralActivity.class).setup().get();
        View list = points.findViewById(R.id.rv_list);
        // The history entry's title is awaited first, then its +10 amount is checked on the same
        // list.
        Backend.await(() -> shows(list, "完成第二周学习任务"));
        assertTrue(shows(list, "+10"));
        // The rule link is hidden on the first tab and only tapped after switching to the second.
        assertEquals(View.GONE, points.findViewById(R.id.tv_rule).getVisibility());

        TabLayout tabs = points.findViewById(R.id.tabLayout);
        // Tab index 1 is the referral tab; the same list view is reloaded with its entries.
        tabs.getTabAt(1).select();
        Backend.await(() -> shows(list, "推荐李华妈妈报名"));
        points.findViewById(R.id.tv_rule).performClick();
        assertEquals(NewIntegralRuleActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noPointsShowsTheEmptyState() throws Exception {
        // This account has no point entries, so the list shows its empty text instead.
        backend.loginAs("13800000003", "jg123456", 0);
        NewIntegralActivity points = Robolectric.buildActivity(NewIntegralActivity.class).setup().get();
        Backend.await(() -> shows(points.findViewById(R.id.rv_list), "-没有发现积分明细-"));
    }
}
