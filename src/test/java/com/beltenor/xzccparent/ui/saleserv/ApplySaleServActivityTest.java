/*
 * Tests the after-sales application screen reached from an order row: choosing a type, picking a
 * reason in a dialog sheet, describing it and submitting, or switching to another order through a
 * second sheet. open builds the screen from the intent the orders list started and keeps its
 * controller so one test can recreate it. reasonsFor and sheet find whichever DialogFragment is
 * showing, so every dialog step goes through them. The tests cover the path into the progress
 * detail, the toast for a missing type, the rules that enable submit, changing the order, and a
 * sheet left open while the activity is recreated.
 */
package com.beltenor.xzccparent.ui.saleserv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.beltenor.xzccparent.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import testsupport.Views;

/** A2: applying for after-sales on an order: type, reasons, description; changing the order. */
@RunWith(RobolectricTestRunner.class)
public class ApplySaleServActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Kept so a test can recreate the activity; apply must then be reassigned, since recreate
     * yields a new instance.
     */
    private ActivityController<ApplySaleServActivity> screen;
    private ApplySaleServActivity apply;

    @Before
    public void open() throws Exception {
        // openOrders logs in and waits for the orders, so this setup needs no login of its own.
        SaleServActivity orders = SaleServActivityTest.openOrders(backend);
        SaleServActivityTest.row(orders.findViewById(R.id.list), "传承营·第一期").performClick();
        // The intent the order row's click started, carrying that order to the apply screen.
        Intent intent = Backend.started();
        screen = Robolectric.buildActivity(ApplySaleServActivity.class, intent).setup();
        apply = screen.get();
        // The type list loads from the backend; waiting for one type's text ensures rows exist
        // before a test taps one.
        Backend.await(() -> Views.shows(apply, "转班"));
    }

    private Dialog reasonsFor(String type) {
        // Selecting the type by row text, then next, is the order the screen needs before it opens
        // the reasons sheet.
        SaleServActivityTest.tapRow(Views.withText(apply.findViewById(R.id.saleServTypeList), type));
        apply.findViewById(R.id.nextStep).performClick();
        // The sheet appears only after next, so the test waits for its dialog before touching it.
        Backend.await(() -> sheet() != null);
        // Running the looper 500 ms further lets posted and delayed work on the sheet run before
        // its views are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return sheet();
    }

    private Dialog sheet() {
        // Returns the dialog of the first DialogFragment that has one, or null when none is
        // showing; with two sheets up, the first in fragment order wins.
        for (Fragment f : apply.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    @Test
    public void applyingWithAReasonOpensItsProgress() {
        Dialog reasons = reasonsFor("转班");
        // Reasons are matched by text anywhere in the sheet's window, not only in its content
        // view.
        Views.withText(reasons.getWindow().getDecorView(), "希望转到周末班").performClick();
        ((EditText) reasons.findViewById(R.id.edit)).setText("周末更方便");
        reasons.findViewById(R.id.submit).performClick();

        // Submitting finishes the apply screen and starts the progress detail, whose intent is
        // read next.
        Backend.await(apply::isFinishing);
        Intent intent = Backend.started();
        SaleServProgressDetailActivity detail = Robolectric.buildActivity(SaleServProgressDetailActivity.class, intent).setup().get();
        // The reason and description entered above appear on the new application's detail, along
        // with its in-progress state.
        Backend.await(() -> Views.shows(detail, "希望转到周末班"));
        assertTrue(Views.shows(detail, "处理中"));
        assertTrue(Views.shows(detail, "周末更方便"));
    }

    @Test
    public void nextNeedsAType() {
        // Next with no type selected only shows the toast and opens no sheet.
        apply.findViewById(R.id.nextStep).performClick();
        assertEquals("请选择售后类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefundNeedsAReasonAndItsDescription() {
        Dialog reasons = reasonsFor("退费");
        Views.withText(reasons.getWindow().getDecorView(), "课程内容与孩子情况不符").performClick();
        // A refund reason alone keeps submit disabled until a description is entered.
        assertFalse(reasons.findViewById(R.id.submit).isEnabled());
        ((EditText) reasons.findViewById(R.id.edit)).setText("孩子年龄偏小");
        assertTrue(reasons.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void anotherOrderCanBeChosen() {
        // Change-order opens its own sheet, found by the same sheet lookup as the reasons.
        apply.findViewById(R.id.changeOrder).performClick();
        Backend.await(() -> sheet() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // tapRow also idles the looper, so the screen shows the new course before it is checked.
        SaleServActivityTest.tapRow(Views.withText(sheet().getWindow().getDecorView(), "好父母必修课"));
        assertTrue(Views.shows(apply, "课程名称：好父母必修课"));
    }

    @Test
    public void theOrderSheetOpenOnARotationClosesAndOpensAgain() {
        apply.findViewById(R.id.changeOrder).performClick();
        Backend.await(() -> sheet() != null);
        // recreate destroys the activity with the sheet open and returns a new one; the old
        // reference would point at the destroyed instance.
        apply = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation no sheet is showing.
        assertNull(sheet());
        // The new instance loads its types again, so the test waits for them before reusing the
        // order-change steps.
        Backend.await(() -> Views.shows(apply, "转班"));
        // Reusing the order-change test on the recreated screen shows the sheet can be opened
        // again.
        anotherOrderCanBeChosen();
    }

    @Test
    public void aDescriptionWithoutAReasonCannotBeSent() {
        Dialog reasons = reasonsFor("转班");
        ((EditText) reasons.findViewById(R.id.edit)).setText("周末更方便");
        // A description without a chosen reason keeps submit disabled.
        assertFalse(reasons.findViewById(R.id.submit).isEnabled());
    }
}
