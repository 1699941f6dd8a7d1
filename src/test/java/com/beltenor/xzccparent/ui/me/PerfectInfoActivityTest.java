/*
 * Tests the family questionnaire form. open starts it through its static start from a plain
 * activity, builds it from the started intent and waits for the study-problem row to fill, which
 * marks the saved answers as loaded. The first test adds an option in FlexActivity, hands
 * FlexActivity's result back to the form, saves, and reopens the form to see both answers stored.
 * The second checks that a child row added after a deleted one still takes a name returned for it,
 * matched by the tag extra. The third opens an empty form from the Me tab and expects saving to be
 * refused.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.main.MainActivity;
import com.beltenor.xzccparent.ui.me.fragment.MeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** E5: the family questionnaire - a saved one is shown, a question is changed in FlexActivity and saved. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {
    @Rule
    public Backend backend = new Backend();

    private static String row(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.content)).getText().toString();
    }

    private PerfectInfoActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PerfectInfoActivity.start(from, 0);
        PerfectInfoActivity form = Robolectric.buildActivity(PerfectInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // A nonempty study-problem row is taken as the saved answers having loaded.
        Backend.await(() -> !row(form, R.id.rl_pro_study).isEmpty());
        return form;
    }

    @Test
    public void aQuestionChosenInTheFlexListIsSaved() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        PerfectInfoActivity form = open();
        assertEquals("王大明", row(form, R.id.rl_parent_name));
        // The saved form already holds one study problem, so adding one should give two.
        assertEquals("写作业拖拉", row(form, R.id.rl_pro_study));

        form.findViewById(R.id.rl_pro_study).performClick();
        Intent flexIntent = shadowOf(form).getNextStartedActivity();
        FlexActivity flex = Robolectric.buildActivity(FlexActivity.class, flexIntent).setup().get();
        ViewGroup options = flex.findViewById(R.id.fbl_type);
        // More than one option child means the option list has loaded.
        Backend.await(() -> options.getChildCount() > 1);
        for (int i = 0; i < options.getChildCount(); i++) {
            // contentEquals compares with the CharSequence from getText directly, and every option
            // with that text is clicked.
            if ("注意力不集中".contentEquals(((TextView) options.getChildAt(i)).getText())) {
                options.getChildAt(i).performClick();
            }
        }
        flex.findViewById(R.id.tv_toolbar_right).performClick();
        // Robolectric does not deliver a finished activity's result by itself, so the form
        // receives FlexActivity's result code and intent by hand, keyed by the intent that started
        // it.
        shadowOf(form).receiveResult(flexIntent, shadowOf(flex).getResultCode(), shadowOf(flex).getResultIntent());
        String chosen = row(form, R.id.rl_pro_study);
        // Answers in the row are joined with 、, so two parts are the old answer plus the new one.
        assertEquals(2, chosen.split("、").length);

        form.findViewById(R.id.btn_study).performClick();
        Backend.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A fresh form from open reads the answers back from the server, so this checks what was
        // saved, not what was on screen.
        String saved = row(open(), R.id.rl_pro_study);
        assertTrue(saved, saved.contains("写作业拖拉") && saved.contains("注意力不集中"));
    }

    @Test
    public void aChildNamedAfterAnEarlierRowWasDeletedKeepsTheName() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        PerfectInfoActivity form = open();
        ViewGroup children = form.findViewById(R.id.ll_child_info);
        form.findViewById(R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        form.findViewById(R.id.tv_add).performClick();
        // With two rows added, deleting the one at index 1 moves the later row into index 1, and
        // that row is the one then named.
        children.getChildAt(1).findViewById(R.id.tv_child_delete).performClick();
        children.getChildAt(1).findViewById(R.id.rl_child_name).performClick();
        Intent edit = shadowOf(form).getNextStartedActivity();
        // The result carries back the tag from the edit intent; result code 1 and the result_data
        // extra hold the name the form is to show.
        shadowOf(form).receiveResult(edit, 1, new Intent().putExtra("tag", edit.getStringExtra("tag")).putExtra("result_data", "王小红"));
        // The name must land in the row now at index 1, whose tag was sent.
        assertEquals("王小红", ((TextView) children.getChildAt(1).findViewById(R.id.rl_child_name).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void withoutAnArchiveTheFamilyRowOpensAnEmptyFormThatIsNotSent() throws Exception {
        // This account has no archive, so the family row opens this form instead of the archive
        // screen.
        MainActivity main = MeFragmentTest.openMeTab(backend, "13800000002", "pass1234", 0);
        main.findViewById(R.id.rl_family_info).performClick();
        Intent[] intent = new Intent[1];
        Backend.await(() -> (intent[0] = MeFragmentTest.started(main, PerfectInfoActivity.class)) != null);
        PerfectInfoActivity form = Robolectric.buildActivity(PerfectInfoActivity.class, intent[0]).setup().get();
        // An empty form fills no row to await, so the test waits a fixed 1.5 seconds of wall time
        // for the loads.
        long loaded = System.currentTimeMillis() + 1500; // the saved family and the option lists
        Backend.await(() -> System.currentTimeMillis() > loaded);
        form.findViewById(R.id.btn_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the parent fields empty, saving stops at this prompt and the form stays open.
        assertEquals("请完善家长信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
