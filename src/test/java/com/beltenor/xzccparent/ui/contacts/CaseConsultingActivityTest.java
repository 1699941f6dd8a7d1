/*
 * Opens the consulting screen by its route, as the contacts tab does, and checks it against the
 * stub server: the order tip, the latest call and its summary, two history items, and the banner
 * for a ringing call. The latest call's rating link opens CaseHistoryActivity, where the submit
 * button stays disabled until all four star bars are set. Submitting toasts and closes the screen,
 * and reopening it for the same call shows the rating given. Other tests check that a new intent
 * reloads the rating screen, that a star image of another size sets the bar's width, and that an
 * account without an order shows every empty state.
 */
package com.beltenor.xzccparent.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.view.RatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import router.Router;
import testsupport.Backend;

/** K7: consulting orders, the latest call, the history, and rating a consult call. */
@RunWith(RobolectricTestRunner.class)
public class CaseConsultingActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Opens a screen by its route, as the contacts tab does. */
    static <T extends Activity> T route(String path, Class<T> cls) {
        // The route goes through the app's Router and not through an activity, so the intent is
        // collected by Backend.started.
        Router.getInstance().build(path).navigation();
        // ARouter runs its interceptors off the main thread, then starts the screen on it
        Intent intent = Backend.started();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * A screen may be started from the application or from the given activity, so both are awaited
     * and the application's intent is taken first.
     */
    static Intent next(Activity from) {
        Backend.await(() -> shadowOf(App.instance).peekNextStartedActivity() != null
                || shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(App.instance).getNextStartedActivity();
        return intent != null ? intent : shadowOf(from).getNextStartedActivity();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The star count is passed as stars − 1, so rating 5 sets 4. The bar then draws once on an
     * 800×200 offscreen bitmap so a full draw pass runs with the new value before the next check.
     */
    static void rate(Activity screen, int id, int stars) {
        RatingBar bar = screen.findViewById(id);
        bar.setStarsNumber(stars - 1);
        bar.draw(new Canvas(Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void ordersLatestCallAndHistoryThenRateTheCall() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        CaseConsultingActivity consult = route("/xzjy/contract_case", CaseConsultingActivity.class);
        // The order tip comes from the server, so the test waits for it before reading the other
        // fields.
        Backend.await(() -> text(consult, R.id.tv_tip).equals("已预约"));
        assertEquals("林老师", text(consult, R.id.tv_name));
        assertEquals(View.VISIBLE, consult.findViewById(R.id.ll_new).getVisibility());
        assertEquals("孩子近期作业拖延，与家长约定了每日固定学习时间。", text(consult, R.id.etv_summary));
        RecyclerView history = consult.findViewById(R.id.rv_list);
        // The history list holds two items for this account.
        assertEquals(2, history.getAdapter().getItemCount());
        // ic3 is ringing: the banner offers to join it
        Backend.await(() -> consult.findViewById(R.id.tv_call_tip).getVisibility() == View.VISIBLE);

        // the latest call is not rated yet: its link opens the rating
        assertEquals(View.VISIBLE, consult.findViewById(R.id.tv_evaluate).getVisibility());
        consult.findViewById(R.id.tv_evaluate).performClick();
        // The rating screen's intent is collected from wherever the link started it.
        CaseHistoryActivity rating = Robolectric.buildActivity(CaseHistoryActivity.class, next(consult)).setup().get();
        Backend.await(() -> text(rating, R.id.tv_name).equals("林老师"));
        assertEquals(View.VISIBLE, rating.findViewById(R.id.cl_student_evaluation).getVisibility());
        rate(rating, R.id.rb_harvest, 5);
        rate(rating, R.id.rb_major, 4);
        rate(rating, R.id.rb_empathy, 5);
        // Three of the four bars are set, so submitting must still be disabled.
        assertTrue(!rating.findViewById(R.id.tv_ok).isEnabled());
        rate(rating, R.id.rb_listen, 3);
        // Setting the fourth bar enables submit.
        assertTrue(rating.findViewById(R.id.tv_ok).isEnabled());
        ((EditText) rating.findViewById(R.id.et_content)).setText("老师很耐心");
        rating.findViewById(R.id.tv_ok).performClick();
        // The screen finishes only after the server accepts the rating, and the success toast is
        // checked after that.
        Backend.await(rating::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // opened again, the call shows the rating given
        Intent again = new Intent(App.instance, CaseHistoryActivity.class).putExtra("route_data", "ic1");
        CaseHistoryActivity shown = Robolectric.buildActivity(CaseHistoryActivity.class, again).setup().get();
        Backend.await(() -> text(shown, R.id.tv_name).equals("林老师"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.cl_my_evaluation).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.cl_student_evaluation).getVisibility());
        assertEquals("老师很耐心", text(shown, R.id.tv_my_evaluation_content));
    }

    @Test
    public void aReusedRatingScreenShowsTheCaseOfItsNewIntent() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // The controller is kept so a second intent can be delivered to the same screen.
        ActivityController<CaseHistoryActivity> screen = Robolectric.buildActivity(CaseHistoryActivity.class,
                new Intent(App.instance, CaseHistoryActivity.class).putExtra("route_data", "ic1")).setup();
        Backend.await(() -> text(screen.get(), R.id.tv_time).startsWith("2024年03月10日"));
        // The reused screen has to reload for ic2, the case of its new intent; the date prefix of
        // its time field shows which case is shown.
        screen.newIntent(new Intent(App.instance, CaseHistoryActivity.class).putExtra("route_data", "ic2"));
        Backend.await(() -> text(screen.get(), R.id.tv_time).startsWith("2024年03月09日"));
    }

    @Test
    public void aLitStarImageOfAnotherSizeIsMeasuredAtItsSize() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        CaseHistoryActivity rating = Robolectric.buildActivity(CaseHistoryActivity.class,
                new Intent(App.instance, CaseHistoryActivity.class).putExtra("route_data", "ic1")).setup().get();
        Backend.await(() -> text(rating, R.id.tv_name).equals("林老师"));
        RatingBar bar = rating.findViewById(R.id.rb_harvest);
        // Swaps the lit star image for a bitmap of a different size.
        bar.setDefaultLevelRsid(R.drawable.app_logo);
        // Advances the main looper by 100 ms so the bar is measured again with the new image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int star = BitmapFactory.decodeResource(rating.getResources(), R.drawable.app_logo).getWidth();
        // Expected width is five stars each followed by the right padding; a 48-pixel star with 10
        // padding would give 290.
        assertEquals(5 * (star + bar.getPaddingRight()), bar.getWidth());
    }

    @Test
    public void withoutAnOrderEverySectionShowsItsEmptyState() throws Exception {
        // This account has no consulting order.
        backend.loginAs("13800000003", "jg123456", 0);
        CaseConsultingActivity consult = route("/xzjy/contract_case", CaseConsultingActivity.class);
        Backend.await(() -> text(consult, R.id.tv_tip).equals("暂无预约"));
        assertEquals(View.VISIBLE, consult.findViewById(R.id.tv_empty_new).getVisibility());
        assertEquals(View.VISIBLE, consult.findViewById(R.id.tv_empty_list).getVisibility());
        // With no order there is no ringing call, so the join banner stays hidden.
        assertEquals(View.GONE, consult.findViewById(R.id.tv_call_tip).getVisibility());
    }
}
