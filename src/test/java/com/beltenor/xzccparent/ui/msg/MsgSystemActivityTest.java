/*
 * Drives the system-message screen against the test backend: it logs in, routes to the screen from
 * a plain host activity, waits for the rows, then checks each row's title and follows the link
 * inside the after-sales notice. The route is resolved through ARouter, and the intent it starts
 * is passed to Robolectric, so the screen gets the extras a real navigation would give. The title
 * helper reads rows by child position, so the checks depend on rows being laid out in the order
 * the backend returns them.
 */
package com.beltenor.xzccparent.ui.msg;

import static com.beltenor.xzccparent.ui.msg.MsgMainActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

/** G7: system messages by type; an after-sales notice links to its progress. */
@RunWith(RobolectricTestRunner.class)
public class MsgSystemActivityTest {
    /**
     * JUnit creates a new instance of the class for each test method, so each test gets its own
     * Backend rule.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void eachTypeReadsAsItsNoticeAndTheLinkOpensTheProgress() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // A bare host activity is needed because navigation(from) starts the screen from that
        // context, and its shadow records the intent used to build the screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/xzjy/msg_system2").navigation(from);
        MsgSystemActivity screen = Robolectric.buildActivity(MsgSystemActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Waits until a row with this time text is bound; reading children before that would find
        // an empty list.
        Backend.await(() -> shows(list, "2024-03-06 10:00:00"));
        String removed = title(list, 1).getText().toString();
        assertTrue(removed, removed.contains("长期未发言") && removed.contains("传承营·第一期 答疑群"));
        String violation = title(list, 0).getText().toString();
        assertTrue(violation, violation.contains("发布了广告链接") && violation.contains("传承营·第一期 向日葵组"));
        TextView sale = title(list, 2);
        assertEquals("您的售后申请已受理，查看进度", sale.getText().toString());
        ((Spanned) sale.getText()).getSpans(0, sale.length(), URLSpan.class)[0].onClick(sale);
        // The URLSpan click starts the progress screen from the application context, not from the
        // host, so the intent is read from the application's shadow.
        Intent progress = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The progress screen gets the after-sales id of the notice, not a message id.
        assertEquals("as-1", progress.getStringExtra("param_order_id"));
    }

    /**
     * getChildAt counts only attached children; past the last one it returns null, and
     * findViewById then throws.
     */
    private static TextView title(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_title);
    }
}
