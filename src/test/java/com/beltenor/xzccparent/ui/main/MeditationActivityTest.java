/*
 * Plays a meditation track against the test server. The list loads its groups and tracks, a tap
 * starts AudioPlayerManager, and the floating bar shows the track while its state button pauses
 * playback. The second test builds and destroys the screen and expects AudioPlayerManager's
 * listener list to keep its length. Both tests read private fields through ReflectionHelpers, so
 * renaming playerHelper, rootView or listeners breaks them only at run time.
 */
package com.beltenor.xzccparent.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import app.audio.AudioPlayerManager;
import testsupport.Backend;

/** M6: meditation audio plays from the list and shows in the floating audio bar, which pauses it mid-track. */
@RunWith(RobolectricTestRunner.class)
public class MeditationActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void tappingATrackPlaysItInTheFloatingBarWhichPausesIt() throws Exception {
        ShadowChoreographer.setPaused(true); // frames a frame's time apart, as in ClassDetailActivityTest
        backend.loginAs("13800000001", "abc12345", 0);
        MeditationActivity screen = Robolectric.buildActivity(MeditationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeditationActivity.class)).setup().get();
        RecyclerView groups = screen.findViewById(R.id.rv_list);
        // The outer list holds the groups, each with its own inner track list rv_list2; at least
        // two groups must be laid out.
        Backend.await(() -> groups.getChildCount() >= 2);
        assertEquals("睡前放松", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        RecyclerView tracks = groups.getChildAt(0).findViewById(R.id.rv_list2);
        Backend.await(() -> tracks.getChildCount() >= 1);

        tracks.getChildAt(0).performClick();

        // The bar is the rootView of the screen's playerHelper, reached by reflection because
        // neither field is public.
        View bar = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "playerHelper"), "rootView");
        Backend.await(() -> bar.getVisibility() == View.VISIBLE);
        TextView title = bar.findViewById(R.id.tv_audio_action_bar_title);
        assertEquals("身体扫描", title.getText().toString());
        assertEquals("冥想 | 身体扫描", ((TextView) bar.findViewById(R.id.tv_audio_action_bar_subTitle)).getText().toString());
        // The track is served by the local test server.
        assertTrue(AudioPlayerManager.getInstance().getCurrentUrl().startsWith(backend.server.url()));
        // Playback must pass 1000 before the pause so that the pause lands mid-track.
        Backend.await(() -> AudioPlayerManager.getInstance().getPosition() > 1000);

        bar.findViewById(R.id.iv_audio_action_bar_state_action).performClick();
        long position = AudioPlayerManager.getInstance().getPosition();
        // The half-second sleep gives a player that is still running time to move on; an unchanged
        // position afterwards shows that playback stopped, not only the button.
        Thread.sleep(500);
        Backend.await(() -> AudioPlayerManager.getInstance().isPaused());
        assertEquals(position, AudioPlayerManager.getInstance().getPosition());
        // The saved position is below the duration, so the pause did not come from the track
        // ending.
        assertTrue(position < AudioPlayerManager.getInstance().getDuration());
    }

    @Test
    public void aClosedScreenNoLongerListensToThePlayer() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        java.util.List<?> listeners = ReflectionHelpers.getField(AudioPlayerManager.getInstance(), "listeners");
        int before = listeners.size();
        Robolectric.buildActivity(MeditationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeditationActivity.class)).setup().destroy();
        // Every listener the screen adds while it lives must be removed when it is destroyed.
        assertEquals(before, listeners.size());
    }
}
