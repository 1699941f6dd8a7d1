/*
 * Drives the coach card page through Robolectric, with a backend rule that logs a user in before
 * each test. The setup fills a card bean and lets WebActivity.startWithData turn it into a launch
 * intent from a plain host activity. CoachInfoActivity is then started with that intent, so the
 * page gets the same extras a real launch passes. Each test opens the question feedback dialog
 * from the subtitle. One checks that typed text is sent and the dialog closes; the other checks
 * that empty text is refused and the dialog stays open.
 */
package com.beltenor.xzccparent.ui.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CardCoachInfo;
import com.beltenor.xzccparent.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import testsupport.Views;

/** E19: the coach's card page and its question feedback. */
@RunWith(RobolectricTestRunner.class)
public class CoachInfoActivityTest {
    @Rule
    public Backend backend = new Backend();

    private CoachInfoActivity page;

    @Before
    public void open() throws Exception {
        // Logs in before the page is built, so setup() already runs with a signed-in user.
        backend.loginAs("13800000001", "abc12345", 0);
        CardCoachInfo coach = new CardCoachInfo();
        coach.setServiceCoachId("t9001");
        coach.setServiceCoachName("周老师");
        coach.setCoachCardUrl("https://h5.eduapp.example/coach/t9001.html");
        // MainFragment3's coach card, from the main screen
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startWithData(home, CoachInfoActivity.class, coach.getCoachCardUrl(), "指导师资料", coach);
        // startWithData only queues the intent on the host's shadow; taking it back out builds the
        // page from exactly what a real start would deliver.
        Intent intent = shadowOf(home).getNextStartedActivity();
        page = Robolectric.buildActivity(CoachInfoActivity.class, intent).setup().get();
    }

    /**
     * The subtitle's click shows the dialog as a DialogFragment. Idling the main looper lets that
     * fragment transaction commit before the fragment list is searched, and the first
     * DialogFragment found is taken as the feedback dialog.
     */
    private Dialog openFeedback() {
        page.findViewById(R.id.subTitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return ((DialogFragment) f).requireDialog();
            }
        }
        throw new AssertionError("no feedback dialog");
    }

    @Test
    public void feedbackAboutTheCoachIsSent() {
        assertTrue(Views.shows(page, "指导师资料"));
        assertTrue(Views.shows(page, "疑问反馈"));
        Dialog dialog = openFeedback();
        assertNotNull(Views.withText(dialog.getWindow().getDecorView(), "对指导师周老师的疑问反馈"));
        ((EditText) dialog.findViewById(R.id.et_feedback_content)).setText("作业批改能再详细些吗");
        dialog.findViewById(R.id.tv_feedback_submit).performClick();
        // Sending runs asynchronously, so the test waits for the success toast first and then
        // idles the looper so the dismissal can take effect.
        Backend.await(() -> "反馈已提交".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        Dialog dialog = openFeedback();
        dialog.findViewById(R.id.tv_feedback_submit).performClick();
        // The refusal is checked with no wait, so the empty-text toast must be raised
        // synchronously by the click.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
