/*
 * Opens the camp evaluation screen directly with a type-2 Report in the intent and checks what it
 * shows. One test reads a known report; the other opens it and then an id the backend cannot
 * answer, to check that the second screen does not show content from the first.
 */
package com.beltenor.xzccparent.ui.report;

import static org.junit.Assert.assertFalse;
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

    /**
     * Only the id changes between calls; the name and type stay fixed, so the screen always gets a
     * type-2 report.
     */
    private static CampEvalActivity open(String id) {
        Report report = new Report();
        report.setId(id);
        report.setReportName("入营测评报告");
        report.setReportType(2);
        // as MainFragment3.openReport starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampEvalActivity.class);
        intent.putExtra(CampEvalActivity.EXTRA_DATA, report);
        return Robolectric.buildActivity(CampEvalActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheEvaluationSections() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        CampEvalActivity eval = open("rp2");
        // Waiting on a section's text shows the report has loaded before the title is checked.
        Backend.await(() -> Views.shows(eval, "您与孩子的亲子关系总体良好"));
        assertTrue(Views.shows(eval, "入营测评报告"));
    }

    @Test
    public void aReportThatFailsToLoadDoesNotShowTheOneSeenBefore() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        CampEvalActivity first = open("rp2");
        Backend.await(() -> Views.shows(first, "您与孩子的亲子关系总体良好"));
        CampEvalActivity second = open("rp404");
        // No text marks a failed load, so the test waits a fixed 1500 ms from now for the request
        // to be answered before checking what is absent.
        long answered = System.currentTimeMillis() + 1500;
        Backend.await(() -> System.currentTimeMillis() > answered);
        assertFalse(Views.shows(second, "您与孩子的亲子关系总体良好"));
    }
}
