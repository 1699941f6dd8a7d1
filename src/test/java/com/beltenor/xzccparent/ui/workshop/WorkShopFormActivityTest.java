/*
 * Reaches the application form for a workshop that has questions. It reuses
 * WorkShopDetailActivityTest.fromList, taps apply, agrees once the notice's countdown ends, and
 * builds WorkShopFormActivity from the intent that follows. One test answers both questions and
 * submits, checks that the result screen starts, then reopens the list and finds the workshop
 * under the applied tab. The other answers only one question and checks that submit stays
 * disabled.
 */
package com.beltenor.xzccparent.ui.workshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import testsupport.HomeCache;
import testsupport.Views;

/** W3: the application form a workshop with questions opens, and the result page. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole workshop list is laid out at once
@Config(qualifiers = "h2000dp")
public class WorkShopFormActivityTest {
    @Rule
    public Backend backend = new Backend();
    private WorkShopFormActivity form;

    @Before
    public void openFromDetail() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        HomeCache.userInfo();
        WorkShopDetailActivity detail = WorkShopDetailActivityTest.fromList(0, "亲子游戏工作坊");
        detail.findViewById(R.id.tv_sign).performClick();
        TextView agree = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok);
        Backend.await(agree::isEnabled);
        agree.performClick();
        // Agreeing starts the form asynchronously; peekNextStartedActivity waits without removing
        // the intent, so the next line can still take it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        form = Robolectric.buildActivity(WorkShopFormActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /**
     * Rows are addressed by adapter position, so the tall screen qualifier is what keeps both
     * question rows laid out and their holders non-null.
     */
    private void answer(int row, String text) {
        RecyclerView questions = form.findViewById(R.id.rv_list);
        ((EditText) questions.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.et_answer)).setText(text);
    }

    @Test
    public void answeredFormAppliesAndTheWorkshopMovesToApplied() {
        assertTrue(Views.shows(form, "你最想解决的问题"));
        answer(0, "8岁");
        answer(1, "写作业拖拉");
        form.findViewById(R.id.tv_ok).performClick();
        // The form finishing marks the application's end; then the success toast and the started
        // result screen are checked.
        Backend.await(form::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkShopResultActivity.class.getName(), result.getComponent().getClassName());
        // the server now lists it under 已报名
        ARouter.getInstance().build("/xzjy/workshop_list").navigation();
        WorkShopListActivity list = Robolectric.buildActivity(WorkShopListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((TabLayout) list.findViewById(R.id.tb_tab)).getTabAt(1).select();
        // Polls until both workshops show in the applied tab, the one just applied to among them.
        Backend.await(() -> Views.shows(list, "亲子游戏工作坊") && Views.shows(list, "规则与边界工作坊"));
    }

    @Test
    public void submitWaitsForEveryAnswer() {
        answer(0, "8岁");
        // With only one of the two rows answered, the submit view must still be disabled.
        assertFalse(form.findViewById(R.id.tv_ok).isEnabled());
    }
}
