/*
 * Opens the leaderboard from the Q&A home's button after signing in, then waits first for a parent
 * on the default board and then, on the second tab, for the share count from the seeded data.
 */
package com.beltenor.xzccparent.ui.conedu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltenor.xzccparent.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;
import testsupport.Views;

/** Q3: the leaderboard, opened from the Q&A home: study time, shares, likes. */
@RunWith(RobolectricTestRunner.class)
public class QAndATimeLeaderBoardActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void boardsRankParentsByTimeAndShares() throws Exception {
        backend.loginAs("13800000002", "pass1234", 0);
        NewQAndAActivity home = Robolectric.buildActivity(NewQAndAActivity.class).setup().get();
        // The board opens from the home's button, as a user would reach it.
        home.findViewById(R.id.tv_leaderboard).performClick();
        // Read from the home activity's shadow, since the home started the board.
        Intent next = shadowOf(home).getNextStartedActivity();
        QAndATimeLeaderBoardActivity board = Robolectric.buildActivity(QAndATimeLeaderBoardActivity.class, next).setup().get();
        Backend.await(() -> Views.shows(board, "小雨妈妈"));
        ((TabLayout) board.findViewById(R.id.tb_tab)).getTabAt(1).select();
        // seeded 9 shares plus a reply in the Q&A
        Backend.await(() -> Views.shows(board, "10次分享"));
        // A second parent must appear on the shares board.
        assertTrue(Views.shows(board, "豆豆爸爸"));
    }
}
