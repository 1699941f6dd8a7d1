/*
 * Tests the stage-test list and answering one. The before-method logs in, navigates to the survey
 * route, builds the list from the intent Backend.started returns and waits for a known test title.
 * openTest taps a title's row and builds the detail screen from the intent that tap started;
 * choose ticks the checkbox beside an option's text. One test checks that submitting closes the
 * detail and marks the test done in the list, the other that submit is enabled only while every
 * question has an answer.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import testsupport.Views;

/** E15: the stage tests list, answering one, and its finished state. */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    @Rule
    public Backend backend = new Backend();

    private SurveyActivity list;

    /**
     * Searches only laid-out children and returns null when no row holds the text, so the title
     * must be in view before its row is clicked.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Before
    public void open() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // MeFragment's 阶段测试 row
        ARouter.getInstance().build("/xzjy/survey").navigation();
        Intent intent = Backend.started();
        list = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        Backend.await(() -> Views.shows(list, "结营测评"));
    }

    private SurveyDetailActivity openTest(String title) {
        row(list.findViewById(R.id.rv_list), title).performClick();
        Intent intent = Backend.started();
        // The class check makes sure the row opens the detail screen before it is built.
        assertEquals(SurveyDetailActivity.class.getName(), intent.getComponent().getClassName());
        SurveyDetailActivity detail = Robolectric.buildActivity(SurveyDetailActivity.class, intent).setup().get();
        Backend.await(() -> Views.shows(detail, "学完本阶段您最大的收获"));
        return detail;
    }

    private static void choose(SurveyDetailActivity detail, String option) {
        // The option text and its checkbox share a parent, so the checkbox is reached from the
        // text view's parent.
        View content = Views.withText(detail.findViewById(R.id.rv_list), option);
        ((CheckBox) ((View) content.getParent()).findViewById(R.id.cb_check)).setChecked(true);
    }

    @Test
    public void answeringATestSubmitsItAndTheListShowsItDone() {
        assertTrue(Views.shows(list, "观心课阶段测试"));
        assertTrue(Views.shows(list, "未完成"));
        SurveyDetailActivity detail = openTest("结营测评");
        assertTrue(Views.shows(detail, "学完本阶段后，请再次评估。"));

        // One choice and the free-text answer together answer every question of this test.
        choose(detail, "经常 (2分)");
        ((EditText) detail.findViewById(R.id.et_content)).setText("学会了先共情");
        detail.findViewById(R.id.btn_bottom).performClick();
        Backend.await(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // the list reloads and the test now reads done; opening it again is refused
        Backend.await(() -> Views.withText(row(list.findViewById(R.id.rv_list), "结营测评"), "已完成") != null);
        // Tapping a done test is refused with a toast rather than opening it again.
        row(list.findViewById(R.id.rv_list), "结营测评").performClick();
        assertEquals("您已完成填写", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitStaysOffUntilEveryQuestionIsAnswered() {
        SurveyDetailActivity detail = openTest("结营测评");
        View submit = detail.findViewById(R.id.btn_bottom);
        choose(detail, "经常 (2分)");
        // The choice alone leaves the text question open; the enabled state follows the text at
        // once, with no idle between edits.
        assertFalse(submit.isEnabled());
        ((EditText) detail.findViewById(R.id.et_content)).setText("学会了先共情");
        assertTrue(submit.isEnabled());
        ((EditText) detail.findViewById(R.id.et_content)).setText("");
        assertFalse(submit.isEnabled());
    }
}
