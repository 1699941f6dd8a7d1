/*
 * Holds helpers the other after-sales tests share, plus one test of the orders screen itself.
 * routed navigates through ARouter with no host context and returns the intent that was started;
 * row and tapRow find and click a list row by its text; openOrders logs in and waits for the
 * orders to load. The test checks the order rows and the unread dot, and that tapping an order
 * opens the application for that order.
 */
package com.beltenor.xzccparent.ui.saleserv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;
import testsupport.Views;

/** A1: my orders, with the dot for unread after-sales replies; an order opens the application. */
@RunWith(RobolectricTestRunner.class)
public class SaleServActivityTest {
    @Rule
    public Backend backend = new Backend();

    static Intent routed(String path) {
        // navigation() with no context starts from the application, so Backend.started picks up
        // the intent once the looper has run.
        ARouter.getInstance().build(path).navigation();
        // Idling the main looper lets the route's start complete before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return Backend.started();
    }

    /**
     * Scans only attached children and returns the first row with the text anywhere inside it.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // No attached row holds the text; callers that click the result would then throw.
        return null;
    }

    /** Taps the list row that holds this view. */
    static void tapRow(View inRow) {
        View v = inRow;
        // Climbs parents until reaching the direct child of the RecyclerView, the row view that
        // takes the click; inRow must be inside a RecyclerView, or the climb runs off the top of
        // the hierarchy.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling here runs the work the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MeFragment's 售后服务 row. */
    static SaleServActivity openOrders(Backend backend) throws Exception {
        // The account whose orders and earlier applications the after-sales tests expect.
        backend.loginAs("13800000001", "abc12345", 0);
        SaleServActivity orders = Robolectric.buildActivity(SaleServActivity.class, routed("/xzjy/sale_serv")).setup().get();
        // Waiting on an order's name ensures callers get a list whose rows already exist.
        Backend.await(() -> Views.shows(orders, "好父母必修课"));
        return orders;
    }

    @Test
    public void listsMyOrdersAndOpensTheApplication() throws Exception {
        SaleServActivity orders = openOrders(backend);
        assertTrue(Views.shows(orders, "传承营·第一期"));
        assertTrue(Views.shows(orders, "开营时间：2024-01-08"));
        // a staff reply on an earlier application is unread
        Backend.await(() -> orders.findViewById(R.id.point).getVisibility() == View.VISIBLE);

        // Clicking this order builds the apply screen for it, so its course name shows there.
        row(orders.findViewById(R.id.list), "好父母必修课").performClick();
        Intent intent = Backend.started();
        ApplySaleServActivity apply = Robolectric.buildActivity(ApplySaleServActivity.class, intent).setup().get();
        assertTrue(Views.shows(apply, "课程名称：好父母必修课"));
    }
}
