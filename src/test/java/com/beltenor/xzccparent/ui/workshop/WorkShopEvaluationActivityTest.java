/*
 * Opens WorkShopEvaluationActivity the way a user does: it taps an attended workshop under the
 * applied tab of the workshop list and builds the screen from the intent that tap starts. One test
 * submits a rating and checks that the screen finishes and starts the result screen. It then taps
 * the same workshop again and checks the result opened from the list shows the saved text. The
 * other test sends only spaces and checks that the rating is refused.
 */
package com.beltenor.xzccparent.ui.workshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import testsupport.Views;

/** W4: rating an attended workshop from the applied list, then viewing the rating. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole workshop list is laid out at once
@Config(qualifiers = "h2000dp")
public class WorkShopEvaluationActivityTest {
    @Rule
    public Backend backend = new Backend();
    private WorkShopEvaluationActivity rate;

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // Built in setup, so each test starts on a fresh rating form for the same workshop.
        rate = Robolectric.buildActivity(WorkShopEvaluationActivity.class, tapApplied("倾听的力量工作坊")).setup().get();
    }

    /** Opens 已报名 in the workshop list and taps the workshop; returns the intent it starts. */
    private static Intent tapApplied(String name) {
        ARouter.getInstance().build("/xzjy/workshop_list").navigation();
        WorkShopListActivity list = Robolectric.buildActivity(WorkShopListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((TabLayout) list.findViewById(R.id.tb_tab)).getTabAt(1).select();
        Backend.await(() -> Views.shows(list, name));
        Views.tapRow(list, name);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void ratingIsSentAndShownFromTheList() {
        ((EditText) rate.findViewById(R.id.et_content)).setText("收获很大，学会了先听再说。");
        rate.findViewById(R.id.tv_ok).performClick();
        Backend.await(rate::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The result screen's intent is read here, before tapApplied queues another.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkShopEvaluationResultActivity.class.getName(), shown.getComponent().getClassName());
        // the list now opens the rating the server keeps
        Intent again = tapApplied("倾听的力量工作坊");
        WorkShopEvaluationResultActivity result = Robolectric.buildActivity(WorkShopEvaluationResultActivity.class, again).setup().get();
        assertEquals("收获很大，学会了先听再说。", ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void emptyRatingIsRefused() {
        ((EditText) rate.findViewById(R.id.et_content)).setText("   ");
        rate.findViewById(R.id.tv_ok).performClick();
        assertEquals("提交内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());
    }
}
