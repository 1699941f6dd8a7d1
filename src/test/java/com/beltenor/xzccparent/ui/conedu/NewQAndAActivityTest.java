/*
 * Opens the Q&A home after signing in, waits for a seeded question, and checks that there are two
 * ask-type tabs, that a share count is shown, and that tapping a question starts
 * QAndADetailActivity with the question's id as its route_data string.
 */
package com.beltenor.xzccparent.ui.conedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltenor.xzccparent.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;
import testsupport.Views;

/** Q1: the Q&A home, one tab of questions per ask type. */
@RunWith(RobolectricTestRunner.class)
public class NewQAndAActivityTest {
    @Rule
    public Backend backend = new Backend();
    private NewQAndAActivity screen;

    /**
     * Waits until a seeded question is shown, so every test starts from a loaded list.
     */
    @Before
    public void open() throws Exception {
        backend.loginAs("13800000002", "pass1234", 0);
        screen = Robolectric.buildActivity(NewQAndAActivity.class).setup().get();
        Backend.await(() -> Views.shows(screen, "孩子一遇到困难就哭怎么办？"));
    }

    @Test
    public void questionsOfTheTypeListedAndOneOpens() {
        TabLayout tabs = screen.findViewById(R.id.tb_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("学习习惯", tabs.getTabAt(1).getText().toString());
        assertTrue(Views.shows(screen, "1人写下了分享"));
        // Views.tapRow taps the row showing this text; the started intent must carry the
        // question's id aq1.
        Views.tapRow(screen, "孩子一遇到困难就哭怎么办？");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QAndADetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("aq1", next.getStringExtra("route_data"));
    }
}
