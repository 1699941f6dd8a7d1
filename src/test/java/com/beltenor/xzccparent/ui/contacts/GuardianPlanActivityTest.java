/*
 * Drives the guardian plan screen against the shared test backend. One test logs in a parent with
 * a booked guardian call and checks the latest call and a one-entry history. It then taps
 * evaluate, rates the call on the history screen, and reopens that call to read the saved rating.
 * The other test logs in an account without a plan and checks the empty sections. Routing, text
 * reading, next-screen and star helpers come from CaseConsultingActivityTest, and Backend.await
 * polls until the screen's asynchronous loads have filled in.
 */
package com.beltenor.xzccparent.ui.contacts;

import static com.beltenor.xzccparent.ui.contacts.CaseConsultingActivityTest.next;
import static com.beltenor.xzccparent.ui.contacts.CaseConsultingActivityTest.rate;
import static com.beltenor.xzccparent.ui.contacts.CaseConsultingActivityTest.route;
import static com.beltenor.xzccparent.ui.contacts.CaseConsultingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.configs.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** K8: guardian plan orders, the latest call, the history, and rating a guardian call. */
@RunWith(RobolectricTestRunner.class)
public class GuardianPlanActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void planLatestCallThenRateIt() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        GuardianPlanActivity plan = route("/xzjy/contract_guardian", GuardianPlanActivity.class);
        // The plan loads asynchronously, so the tip is awaited first; asserting the other fields
        // before it changes would read the screen's initial text.
        Backend.await(() -> text(plan, R.id.tv_tip).equals("已预约"));
        assertEquals("陈老师", text(plan, R.id.tv_name));
        assertEquals("本周亲子关系有明显改善。", text(plan, R.id.etv_summary));
        assertEquals(1, ((RecyclerView) plan.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        plan.findViewById(R.id.tv_evaluate).performClick();
        // next(plan) yields the intent the evaluate tap started; building the history screen from
        // it gives that screen the call to show.
        GuardianHistoryActivity rating = Robolectric.buildActivity(GuardianHistoryActivity.class, next(plan)).setup().get();
        Backend.await(() -> text(rating, R.id.tv_name).equals("陈老师"));
        assertEquals("继续坚持每天十分钟的专注陪伴。", text(rating, R.id.etv_coachProposal));
        rate(rating, R.id.rb_harvest, 4);
        rate(rating, R.id.rb_major, 4);
        rate(rating, R.id.rb_empathy, 4);
        // With three of the four bars rated, submit must still be disabled; only rating the listen
        // bar below enables it.
        assertFalse(rating.findViewById(R.id.tv_ok).isEnabled());
        rate(rating, R.id.rb_listen, 5);
        ((EditText) rating.findViewById(R.id.et_content)).setText("建议很实用");
        rating.findViewById(R.id.tv_ok).performClick();
        // The screen only finishes after its submit goes through, so waiting on isFinishing ties
        // the test to a completed rating.
        Backend.await(rating::isFinishing);

        // Opens the same call again by its id gc1 under the route_data extra, so the screen
        // reloads what the server stored rather than what was typed.
        Intent again = new Intent(App.instance, GuardianHistoryActivity.class).putExtra("route_data", "gc1");
        GuardianHistoryActivity shown = Robolectric.buildActivity(GuardianHistoryActivity.class, again).setup().get();
        Backend.await(() -> text(shown, R.id.tv_name).equals("陈老师"));
        // A rated call shows the parent's own evaluation block and keeps the student's block gone.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.cl_my_evaluation).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.cl_student_evaluation).getVisibility());
        assertEquals("建议很实用", text(shown, R.id.tv_my_evaluation_content));
    }

    @Test
    public void withoutAPlanEverySectionShowsItsEmptyState() throws Exception {
        // A second account that has no guardian plan, so every section of the same screen falls
        // back to its empty view.
        backend.loginAs("13800000003", "jg123456", 0);
        GuardianPlanActivity plan = route("/xzjy/contract_guardian", GuardianPlanActivity.class);
        Backend.await(() -> text(plan, R.id.tv_tip).equals("暂无预约"));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.tv_empty_new).getVisibility());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.tv_empty_list).getVisibility());
    }
}
