/*
 * Tests the list of offline workshops the user applied to. The before-method logs in, builds the
 * screen and waits until one known workshop name shows. names reads names from the adapter's data
 * rather than from views, so rows out of view count too. One test checks which workshops are and
 * are not listed; the other scrolls a cancelled workshop into view, taps it and looks for the
 * cancellation text and its reason in the dialog fragment it opens.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AtelierBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.study.adapter.AtelierListAdapter;
import testsupport.Backend;
import testsupport.Views;

/** E12: my offline workshops (the "mine" tab of the workshop list). */
@RunWith(RobolectricTestRunner.class)
public class OfflineWorkshopActivityTest {
    @Rule
    public Backend backend = new Backend();

    private OfflineWorkshopActivity screen;

    @Before
    public void open() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // MeFragment's 线下工作坊 row starts it with a plain intent
        screen = Robolectric.buildActivity(OfflineWorkshopActivity.class).setup().get();
        // Waiting for a known title makes sure the list holds data before any test reads the
        // adapter.
        Backend.await(() -> Views.shows(screen, "规则与边界工作坊"));
    }

    /** The names the list holds (the rows below the fold are not laid out). */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        for (AtelierBean bean : ((AtelierListAdapter) list.getAdapter()).getAllData()) {
            names.add(bean.getName());
        }
        return names;
    }

    @Test
    public void listsOnlyTheWorkshopsIAppliedTo() {
        List<String> names = names();
        assertTrue(names.contains("倾听的力量工作坊"));
        assertTrue(names.contains("家庭会议工作坊"));
        // open for applying, but not applied to: not mine
        assertFalse(names.contains("亲子沟通工作坊（线下）"));
    }

    @Test
    public void tappingACancelledWorkshopShowsItsCancellation() {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The adapter index of the name is where to scroll; idling lets the scroll and layout run
        // so that row becomes a laid-out child.
        list.scrollToPosition(names().indexOf("家庭会议工作坊"));
        shadowOf(Looper.getMainLooper()).idle();
        // The row is found by its text, since after scrolling a child's position no longer matches
        // its adapter index.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.withText(list.getChildAt(i), "家庭会议工作坊") != null) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // The dialog is searched among the fragments, and the last DialogFragment found is the one
        // used.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                dialog = (DialogFragment) f;
            }
        }
        assertNotNull(dialog);
        // Dialog views sit in the dialog's own window, not under the activity's content, so its
        // decor view is searched.
        View shown = dialog.requireDialog().getWindow().getDecorView();
        assertNotNull(Views.withText(shown, "很遗憾，本次工作坊已被取消"));
        assertNotNull(Views.withText(shown, "场地临时检修"));
    }
}
