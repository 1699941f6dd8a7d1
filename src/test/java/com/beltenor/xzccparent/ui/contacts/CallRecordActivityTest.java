/*
 * Shows the signed-in user's teacher-call records in CallRecordActivity and checks each row's
 * status text and action button. The rating button opens ServiceCommentActivity and the detail
 * button opens CommentDetailActivity. Rows are read after a fixed measure and layout, through a
 * helper that collects the visible texts of a view tree. An account with no records shows the
 * empty notice.
 */
package com.beltenor.xzccparent.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Backend;

/** K5: the teacher-call records, and their taps into rating (K6). */
@RunWith(RobolectricTestRunner.class)
public class CallRecordActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Signs in, builds the screen, waits for list items, and lays the list out so rows can be
     * looked up by position.
     */
    private CallRecordActivity open(String phone, String password) throws Exception {
        backend.loginAs(phone, password, 0);
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_list);
        // Items arrive from the server after setup, so their count is awaited.
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        return records;
    }

    /**
     * A fixed 1080×4000 exact size gives the RecyclerView room to create and place every row of
     * the seeded list.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * Collects depth-first the text of every TextView that is itself visible, buttons included
     * since they are TextViews. A group's own visibility is not checked, so visible texts inside a
     * hidden group are still collected.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns null for a row that has not been laid out, hence the layout in open().
     */
    private static View row(CallRecordActivity records, int position) {
        RecyclerView list = records.findViewById(R.id.rv_list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void recordsListNewestFirstWithStatusAndAction() throws Exception {
        CallRecordActivity records = open("13800000001", "abc12345");
        // rc3 (not connected, no action), rc2 (rated: 详情), rc1 (connected, 05:25: 评价)
        assertTrue(texts(row(records, 0)).contains("未接通"));
        assertEquals(View.GONE, row(records, 0).findViewById(R.id.btn_record_detail).getVisibility());
        assertTrue(texts(row(records, 1)).contains("详情"));
        List<String> third = texts(row(records, 2));
        assertTrue(third.toString(), third.contains("05:25") && third.contains("评价") && third.contains("周老师"));
    }

    @Test
    public void noRecordsShowsTheEmptyView() throws Exception {
        backend.loginAs("13800000003", "jg123456", 0);
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_list);
        // The wait still ends on an account with no records, so the empty notice is served as a
        // list item.
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        assertTrue(texts(list).contains("暂无信息"));
    }

    @Test
    public void rateTapOpensTheRatingAndDetailTapOpensTheRatingShown() throws Exception {
        CallRecordActivity records = open("13800000001", "abc12345");
        // The third row is a connected, unrated call, so its button opens the rating screen.
        row(records, 2).findViewById(R.id.btn_record_detail).performClick();
        Intent rate = Backend.started();
        assertEquals(ServiceCommentActivity.class.getName(), rate.getComponent().getClassName());
        row(records, 1).findViewById(R.id.btn_record_detail).performClick();
        // Runs the main looper's pending work, so any start posted by the detail tap has happened
        // before the intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
