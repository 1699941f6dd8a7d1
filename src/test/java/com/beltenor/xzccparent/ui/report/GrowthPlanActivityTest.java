/*
 * Opens the growth plan screen with a type-1 Report, waits for its stages to load, then taps copy
 * and checks the toast and the clipboard text. The await on the first stage comes before the
 * click, so the copied text is built from loaded content.
 */
package com.beltenor.xzccparent.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.Report;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import testsupport.Views;

/** E17: the growth plan report (a report of type 1 without a URL on the CC home page). */
@RunWith(RobolectricTestRunner.class)
public class GrowthPlanActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsThePlanAndCopiesIt() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        Report report = new Report();
        report.setId("rp1");
        report.setReportName("成长计划");
        report.setReportType(1);
        // as MainFragment3.openReport starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthPlanActivity.class);
        intent.putExtra(GrowthPlanActivity.EXTRA_DATA, report);
        GrowthPlanActivity plan = Robolectric.buildActivity(GrowthPlanActivity.class, intent).setup().get();
        // Waiting on the first stage heading ensures the plan is bound before the intro and the
        // copy are checked.
        Backend.await(() -> Views.shows(plan, "第一阶段：建立连接"));
        assertTrue(Views.shows(plan, "根据入营测评，我们为您和孩子制定了以下计划。"));

        plan.findViewById(R.id.clickCopy).performClick();
        // The toast is posted to the main looper; idling it lets ShadowToast see it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) plan.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf takes the item's CharSequence as an Object and gives the text "null"
        // instead of throwing if the item has no text.
        String copied = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        // The copied text starts with the plan's title line and then the introduction heading, and
        // each stage is copied as its heading followed by its body on the next line.
        assertTrue(copied.startsWith("王小明的成长计划\n引言\n"));
        assertTrue(copied.contains("第三阶段：规则共建\n和孩子一起制定家庭规则并共同遵守。"));
    }
}
