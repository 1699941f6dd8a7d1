/*
 * Robolectric tests of the questionnaire list reached through the ARouter path
 * "/xzjy/msg_question". open runs before each test: it logs in, navigates from a blank host
 * activity, builds the screen and waits for a known title. It keeps screen and list in fields for
 * the row and state helpers. The tests check that an unfilled questionnaire opens WebActivity with
 * its survey URL, and that an expired or completed one gives a toast and starts nothing.
 */
package com.beltenor.xzccparent.ui.msg;

import static com.beltenor.xzccparent.ui.msg.MsgMainActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** G5: the questionnaires with their state; only an open one can be filled in. */
@RunWith(RobolectricTestRunner.class)
public class MsgQuestionActivityTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Set fresh by open before each test, together with list.
     */
    private MsgQuestionActivity screen;
    private RecyclerView list;

    /**
     * JUnit runs this before every test, so each test gets its own logged-in screen with the list
     * already loaded.
     */
    @Before
    public void open() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/xzjy/msg_question").navigation(from);
        screen = Robolectric.buildActivity(MsgQuestionActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        list = screen.findViewById(R.id.rv_list);
        Backend.await(() -> shows(list, "入营前调研"));
    }

    /**
     * Looks for an exact tv_title match among the attached rows and throws instead of returning
     * null, so a missing row names the title it could not find.
     */
    private View row(String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Each row's tv_content holds its state text, such as 未填写, 已过期 or 已完成.
     */
    private String state(String title) {
        return ((TextView) row(title).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void anOpenQuestionnaireOpensItsPage() {
        assertEquals("未填写", state("第二周学习满意度调研"));
        row("第二周学习满意度调研").performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page URL carries the questionnaire's surveyId, sv1 here.
        assertEquals("https://h5.eduapp.example/questionnaire/index.html?surveyId=sv1", web.getStringExtra("url"));
    }

    @Test
    public void expiredAndCompletedOnesAreRefused() {
        assertEquals("已过期", state("入营前调研"));
        assertEquals("已完成", state("第一周学习满意度调研"));
        row("入营前调研").performClick();
        // Runs pending main-looper work so each click's toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("问卷已过期", ShadowToast.getTextOfLatestToast());
        row("第一周学习满意度调研").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("问卷调查已完成", ShadowToast.getTextOfLatestToast());
        // Neither refused click may start an activity, so the queue must be empty.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
