/*
 * Exercises the teacher-call rating screen and its custom RatingBar. tapRecord logs in, waits for
 * the call records, lays the list out and taps a row's action; each test builds the rating screen
 * from the intent that tap starts. The tests cover a full submit that leads to the finish screen
 * and then to the record's rating detail, and the submit button and low-rating warning. They also
 * cover touch and measurement of the bar, a second rating the server refuses, and a screen opened
 * without a call. The static rate helper sets the stars and then draws the bar.
 */
package com.beltenor.xzccparent.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.RatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** K6: rate a teacher call from its record, then view the rating. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCommentActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Opens the records and taps the row's action, returning the screen it starts. */
    private Intent tapRecord(int position) throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_list);
        // More than two rows must arrive so position 2 exists; layout(list) is then needed because
        // findViewByPosition only returns rows that have been laid out.
        Backend.await(() -> list.getAdapter().getItemCount() > 2);
        CallRecordActivityTest.layout(list);
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.btn_record_detail).performClick();
        // ARouter runs its interceptors off the main thread, then starts the screen on it
        return Backend.started();
    }

    /** Sets a bar to n stars the way a touch does, then lets it draw (its listener runs on draw). */
    private static void rate(ServiceCommentActivity screen, int id, int stars) {
        RatingBar bar = screen.findViewById(id);
        // The bar is given stars minus one, so rate(screen, id, 5) passes 4 here.
        bar.setStarsNumber(stars - 1);
        // Drawing into an 800 by 200 ARGB_8888 bitmap runs the bar's draw pass off screen, which
        // is where its listener reports the rating to the activity.
        bar.draw(new Canvas(Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void ratingIsSubmittedAndTheRecordThenShowsIt() throws Exception {
        // Position 2 is the third call record, the one each test in this class rates.
        ServiceCommentActivity screen = Robolectric.buildActivity(ServiceCommentActivity.class, tapRecord(2)).setup().get();
        assertEquals("周老师", ((android.widget.TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        rate(screen, R.id.rb_gain, 5);
        rate(screen, R.id.rb_attitude, 4);
        rate(screen, R.id.rb_ability, 5);
        ((EditText) screen.findViewById(R.id.et_comment_input_content)).setText("很有帮助");
        screen.findViewById(R.id.btn_comment_ok).performClick();
        // The submit answer arrives asynchronously, so the test waits until some screen has been
        // started before checking it is the finish screen.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CommentFinishActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After starting the finish screen the rating screen closes itself, so back does not
        // return to a rated form.
        assertTrue(screen.isFinishing());

        // the record now offers the rating's detail, which shows what was sent
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter().getItemCount() > 2);
        CallRecordActivityTest.layout(list);
        // Once rated, the same record row offers the detail label instead of the rating action.
        assertTrue(CallRecordActivityTest.texts(list.getLayoutManager().findViewByPosition(2)).contains("详情"));
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.btn_record_detail).performClick();
        // Idling the main looper lets the routed start reach the records screen before its next
        // started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        EditText content = detail.findViewById(R.id.et_content);
        // The detail loads asynchronously; seeing the typed comment there proves it round-tripped
        // through the server.
        Backend.await(() -> content.getText().toString().equals("很有帮助"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_evaluate_root).getVisibility());
    }

    @Test
    public void submitStaysOffUntilEveryBarIsRatedAndLowRatingsWarn() throws Exception {
        ServiceCommentActivity screen = Robolectric.buildActivity(ServiceCommentActivity.class, tapRecord(2)).setup().get();
        rate(screen, R.id.rb_gain, 2);
        rate(screen, R.id.rb_attitude, 4);
        // Two of three bars rated: submit stays off and the warning stays INVISIBLE (not GONE)
        // even though one bar is at 2.
        assertFalse(screen.findViewById(R.id.btn_comment_ok).isEnabled());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_warn_tip).getVisibility());
        rate(screen, R.id.rb_ability, 4);
        assertTrue(screen.findViewById(R.id.btn_comment_ok).isEnabled());
        // With all three bars rated and one at 2, the warning becomes visible, so a 2 counts as a
        // low rating.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_warn_tip).getVisibility());
    }

    @Test
    public void aTouchLightsTheStarUnderTheFinger() throws Exception {
        ServiceCommentActivity screen = Robolectric.buildActivity(ServiceCommentActivity.class, tapRecord(2)).setup().get();
        RatingBar bar = screen.findViewById(R.id.rb_gain);
        // each star is drawn in a slot of its width plus the right padding; the bar is the left padding and five slots wide
        int slot = (bar.getWidth() - bar.getPaddingLeft()) / 5;
        float middleOfFourth = 3 * slot + (slot - bar.getPaddingRight()) / 2f;
        // A single ACTION_DOWN at that x and half the height is enough to change the rating; no
        // move or up event is sent.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middleOfFourth, bar.getHeight() / 2f, 0));
        assertEquals(4, bar.getNumStars());
    }

    @Test
    public void aBarWithAWideLeftPaddingIsMeasuredToItsLastStar() throws Exception {
        ServiceCommentActivity screen = Robolectric.buildActivity(ServiceCommentActivity.class, tapRecord(2)).setup().get();
        RatingBar bar = screen.findViewById(R.id.rb_gain);
        // The selected-star bitmap is private, so reflection reads it to learn one star's width.
        int star = ((Bitmap) ReflectionHelpers.getField(bar, "selectedBitmap")).getWidth();
        // The left padding becomes three times the right one; measure(0, 0) passes UNSPECIFIED for
        // both axes, so the bar chooses its own width.
        bar.setPadding(3 * bar.getPaddingRight(), 0, bar.getPaddingRight(), 0);
        bar.measure(0, 0);
        // the last star ends at the left padding, five stars and four gaps
        assertTrue(bar.getMeasuredWidth() >= bar.getPaddingLeft() + 5 * star + 4 * bar.getPaddingRight());
    }

    private static ServiceCommentActivity rateAllAndSubmit(Intent intent) {
        // Builds the screen from a copy of the intent, so one tapped record's intent can open the
        // rating screen twice.
        ServiceCommentActivity screen = Robolectric.buildActivity(ServiceCommentActivity.class, new Intent(intent)).setup().get();
        rate(screen, R.id.rb_gain, 5);
        rate(screen, R.id.rb_attitude, 5);
        rate(screen, R.id.rb_ability, 5);
        screen.findViewById(R.id.btn_comment_ok).performClick();
        return screen;
    }

    @Test
    public void refusedRatingKeepsTheUserHere() throws Exception {
        Intent rateRc1 = tapRecord(2);
        ServiceCommentActivity first = rateAllAndSubmit(rateRc1);
        Backend.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        // Takes the finish-screen intent off the queue so the later assertNull only sees what the
        // second submit starts.
        shadowOf(first).getNextStartedActivity();
        // the same call again: the server refuses a second rating
        ServiceCommentActivity again = rateAllAndSubmit(rateRc1);
        // The refusal surfaces only as this toast, so the test waits for that exact text.
        Backend.await(() -> "提交失败，请勿输入特殊符号".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submit starts nothing and leaves the screen open, so the user can change the
        // rating.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    @Test
    public void withoutACallTheScreenSaysSo() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // Built with no intent extras, the screen has no call to load and shows its failure toast
        // during setup, so no await is needed.
        Robolectric.buildActivity(ServiceCommentActivity.class).setup();
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }
}
