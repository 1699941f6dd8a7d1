/*
 * Robolectric tests of the personality test flow, from the intro through the questions to the
 * submitted result and a type's detail. openQuestions logs in, taps the intro's start button,
 * checks that the intro starts YSFSTestContentActivity and finishes itself, then builds the
 * questions screen from that intent and waits for the first question. One test answers a single
 * option, submits, and then opens the result and detail screens. The other submits with nothing
 * answered and expects a refusal that leaves the screen open.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import testsupport.Views;

/** E16: the personality test - intro, questions, submit, result and a type's detail. */
@RunWith(RobolectricTestRunner.class)
public class YSFSTestActivityTest {
    @Rule
    public Backend backend = new Backend();

    private YSFSTestContentActivity openQuestions() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // MeFragment opens the intro while no result exists
        YSFSTestOneActivity intro = Robolectric.buildActivity(YSFSTestOneActivity.class).setup().get();
        intro.findViewById(R.id.btn_test).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(YSFSTestContentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // The captured intent is passed on, so the questions screen receives whatever extras the
        // intro put into it.
        YSFSTestContentActivity questions = Robolectric.buildActivity(YSFSTestContentActivity.class, next).setup().get();
        // Questions load after setup returns, so wait for the first one's text before using the
        // screen.
        Backend.await(() -> Views.shows(questions, "孩子犯错时，您通常会"));
        return questions;
    }

    @Test
    public void answeringSubmitsAndTheResultShowsTheTypes() throws Exception {
        YSFSTestContentActivity questions = openQuestions();
        View option = Views.withText(questions.findViewById(R.id.sw_question), "先安慰孩子的情绪");
        ((View) option.getParent()).performClick();
        questions.findViewById(R.id.tv_save).performClick();
        // Submitting completes later, so wait for the screen to finish before reading the success
        // toast.
        Backend.await(questions::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // one of six questions answered
        YSFSTestResultActivity result = Robolectric.buildActivity(YSFSTestResultActivity.class).setup().get();
        // The result reflects one answered question out of six: 1/6 is about 16.7%, and the
        // expected text shows 16, the value rounded down.
        Backend.await(() -> Views.shows(result, "已完成16%"));
        assertTrue(Views.shows(result, "稳健型"));

        // Tapping a type's label inside the child info area opens that type's detail.
        Views.withText(result.findViewById(R.id.ll_child_info), "支配型").performClick();
        Intent detailIntent = Backend.started();
        YSFSTestDetailActivity detail = Robolectric.buildActivity(YSFSTestDetailActivity.class, detailIntent).setup().get();
        // The detail screen shows both the type's description and the advice text that belongs to
        // it.
        assertTrue(Views.shows(detail, "做事果断，目标感强。"));
        assertTrue(Views.shows(detail, "孩子可能感到压力较大，需要更多倾听。"));
    }

    @Test
    public void submittingWithoutAnswersIsRefused() throws Exception {
        YSFSTestContentActivity questions = openQuestions();
        questions.findViewById(R.id.tv_save).performClick();
        // Runs pending main-looper work so that any toast raised by the click is shown before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("还没有进行评测,无法提交呢", ShadowToast.getTextOfLatestToast());
        // A refused submit must not close the screen.
        assertFalse(questions.isFinishing());
    }
}
