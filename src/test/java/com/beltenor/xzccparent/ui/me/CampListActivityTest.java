/*
 * Covers camp notices. CampListActivity lists them from the test server and opens a notice's
 * CampDetailActivity. A JG parent's main screen pops up the dialog tagged openCamera, whose button
 * leads to the same detail, and a stopped server leaves the list on its empty notice. row finds a
 * laid-out row by its text, openDetail checks that an intent targets CampDetailActivity and builds
 * it, and the detail's wording differs between CC and JG.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;
import testsupport.Views;

/** E13: the camp popup on the main screen, the camp notices list and a camp's detail. */
@RunWith(RobolectricTestRunner.class)
public class CampListActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Only laid-out rows are searched; a null result means no such row is on screen, and
     * performClick on it would throw.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private CampDetailActivity openDetail(Intent intent) {
        assertEquals(CampDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CampDetailActivity.class, intent).setup().get();
    }

    @Test
    public void campNoticeListOpensTheNotice() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        CampListActivity list = Robolectric.buildActivity(CampListActivity.class).setup().get();
        Backend.await(() -> Views.shows(list, "观心课开营通知书"));
        assertTrue(Views.shows(list, "开营时间：2024年03月04日"));
        assertTrue(Views.shows(list, "传承营·第一期开营通知书"));

        row(list.findViewById(R.id.camp_list), "传承营·第一期开营通知书").performClick();
        // The list starts the detail from its own activity, so the intent is taken from that
        // activity's shadow.
        CampDetailActivity detail = openDetail(shadowOf(list).getNextStartedActivity());
        // CC wording for an ordinary stage: the camp opening date
        assertTrue(Views.shows(detail, "王小明家长"));
        // A CC notice shows the opening date in the yyyy-MM-dd form.
        assertTrue(Views.shows(detail, "开营时间定在：2024-06-03"));
    }

    @Test
    public void mainScreenPopsUpTheCampAndOpensIt() throws Exception {
        backend.loginAs("13800000003", "jg123456", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("openCamera") != null);
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("openCamera");
        View shown = popup.requireDialog().getWindow().getDecorView();
        assertNotNull(Views.withText(shown, "尊敬的赵磊爸爸学员"));

        popup.requireDialog().findViewById(R.id.btn_update).performClick();
        // The button's start may be posted, so the looper is drained first.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The main screen may start other screens before the detail, so those are skipped; if no
        // detail intent is found, next ends as null and openDetail throws on it.
        while (next != null && !CampDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        CampDetailActivity detail = openDetail(next);
        // JG wording: service days and the opening day taken apart from yyyy-MM-dd
        assertTrue(Views.shows(detail, "本课程服务周期是60天，于2024年4月1日正式开营。"));
    }

    @Test
    public void aFailedLoadShowsTheEmptyNotice() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        backend.server.stop();
        CampListActivity list = Robolectric.buildActivity(CampListActivity.class).setup().get();
        // With the server down, the list is expected to show its empty notice.
        Backend.await(() -> Views.shows(list, "没有发现开营通知书"));
    }
}
