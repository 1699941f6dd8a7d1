/*
 * Opens VideoPlayerActivity through its own start method under Robolectric, after signing in, and
 * checks that an empty address brings a toast and finishes the screen at once.
 */
package com.beltenor.xzccparent.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.util.PlayPositionUtils;
import testsupport.Backend;

/** X5: the plain video player keeps the position reached for its address. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Signs in, lets the player's start method build its intent from a blank host activity, then
     * builds the player from the intent that host started.
     */
    private VideoPlayerActivity open(String url) throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.start(opener, url);
        return Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
    }


    @Test
    public void missingAddressClosesThePlayer() throws Exception {
        // An empty string counts as a missing address here.
        VideoPlayerActivity player = open("");
        assertEquals("地址为空", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
