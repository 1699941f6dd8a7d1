package com.beltenor.xzccparent.ui.classs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.baselib.adapter.recyclerviewAdapter.BaseAdapter2;
import com.beltenor.xzccparent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** S8: a course's details and catalogue, opened as the JG home's course card opens it, and a lesson played from it. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000003", "jg123456", 0);
    }

    private static ClassDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", "好父母必修课");
        return Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
    }

    /** The list of the page of the given type, once it holds the given number of rows. */
    static RecyclerView list(FragmentActivity activity, Class<?> page, int id, int rows) {
        Backend.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(page::isInstance));
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
        RecyclerView list = fragment.requireView().findViewById(id);
        Backend.await(() -> ((BaseAdapter2<?>) list.getAdapter()).getDataCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void showsTheCatalogueAndDetailsAndPlaysALesson() {
        // animation frames come a frame's time apart, as on a device, not all at once whenever the
        // looper idles (the floating audio bar animates its progress on every tick of the lesson)
        ShadowChoreographer.setPaused(true);
        ClassDetailActivity activity = open("k1");
        list(activity, ClassDetailFragment.class, R.id.rv_list, 2);
        RecyclerView catalogue = list(activity, ClassListFragment.class, R.id.list, 2);
        assertEquals("读懂孩子的行为", ((TextView) catalogue.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("音频课 | 00:05", ((TextView) catalogue.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        catalogue.getChildAt(0).performClick();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassPlayerActivity.class.getName(), lesson.getComponent().getClassName());

        // the lesson's position follows the playback, and a pause keeps it
        ClassPlayerActivity player = Robolectric.buildActivity(ClassPlayerActivity.class, lesson).setup().get();
        TextView position = player.findViewById(R.id.tv_class_player_position);
        Backend.await(() -> !position.getText().toString().equals("00:00"));
        assertTrue(((SeekBar) player.findViewById(R.id.sb_class_player_progress)).getProgress() >= 1000);
        player.findViewById(R.id.iv_class_player_state).performClick();
        String paused = position.getText().toString();
        long until = SystemClock.elapsedRealtime() + 1500;
        Backend.await(() -> SystemClock.elapsedRealtime() > until);
        assertEquals(paused, position.getText().toString());
    }

    @Test
    public void aMissingCourseIdIsReported() {
        open(null);
        assertEquals("id不能为空", ShadowToast.getTextOfLatestToast());
    }
}
