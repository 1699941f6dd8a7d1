package com.beltenor.xzccparent.ui.report;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltenor.xzccparent.model.bean.Report;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;
import testsupport.Views;

/** E17: the camp evaluation report (a report of type 2 without a URL on the CC home page). */
@RunWith(RobolectricTestRunner.class)
public class CampEvalActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsTheEvaluationSections() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        Report report = new Report();
        report.setId("rp2");
        report.setReportName("入营测评报告");
        report.setReportType(2);
        // as MainFragment3.openReport starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampEvalActivity.class);
        intent.putExtra(CampEvalActivity.EXTRA_DATA, report);
        CampEvalActivity eval = Robolectric.buildActivity(CampEvalActivity.class, intent).setup().get();
        Backend.await(() -> Views.shows(eval, "您与孩子的亲子关系总体良好"));
        assertTrue(Views.shows(eval, "入营测评报告"));
    }
}
