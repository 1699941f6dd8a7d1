/*
 * Logs in through the Backend rule, then starts SimplePlayerActivity with no play address and
 * checks that it shows a toast and finishes. A logged-in session is set up first, so the missing
 * address is the only input the player lacks.
 */
package com.beltenor.xzccparent.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.ui.common.SimplePlayerActivity;
import com.beltenor.xzccparent.widget.video.SpeedVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import router.Router;
import testsupport.Backend;

/** V3: past lives, then a replay in the player. */
@RunWith(RobolectricTestRunner.class)
public class LiveBackActivityTest {
    @Rule
    public Backend backend = new Backend();

    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return view instanceof RecyclerView ? ((ViewGroup) view).getChildAt(i) : found;
                }
            }
        }
        return null;
    }


    @Test
    public void playerWithoutAnAddressSaysSoAndCloses() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // buildActivity without an intent argument uses a bare intent with no extras, so the
        // player gets no address.
        SimplePlayerActivity player = Robolectric.buildActivity(SimplePlayerActivity.class).setup().get();
        // The toast is raised during setup, so it can be read right after get() without running
        // the looper.
        assertEquals("播放地址为空", ShadowToast.getTextOfLatestToast());
        // The player finishes itself instead of staying open with nothing to play.
        assertTrue(player.isFinishing());
    }
}
