/*
 * Walks the invoice flow in two steps: picking orders on the choosing screen, then filling in the
 * title form on the invoicing screen. open logs in and routes to the choosing screen before each
 * test. chooseBothAndGoOn selects two orders, checks the total and the submit state, and builds
 * the form from the intent that submit started. The tests then check when the form's submit button
 * becomes enabled for a personal title and for an enterprise title.
 */
package com.beltenor.xzccparent.ui.saleserv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;
import testsupport.Views;

/** A5: choosing orders to invoice, then the invoice title form. */
@RunWith(RobolectricTestRunner.class)
public class ApplyInvoicingActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set anew by open before each test, so no selection carries over between tests.
     */
    private ApplyInvoicingActivity choose;

    @Before
    public void open() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // the orders screen's 申请开票 entry
        choose = Robolectric.buildActivity(ApplyInvoicingActivity.class,
                SaleServActivityTest.routed("/xzjy/sale_serv/apply_invoicing")).setup().get();
    }

    private InvoicingActivity chooseBothAndGoOn() {
        // With no order selected, submit starts disabled.
        assertFalse(choose.findViewById(R.id.submit).isEnabled());
        // tapRow clicks the whole row holding the name and idles the looper, so each selection is
        // applied before the next step.
        SaleServActivityTest.tapRow(Views.withText(choose.findViewById(R.id.list), "明心营"));
        SaleServActivityTest.tapRow(Views.withText(choose.findViewById(R.id.list), "传承营"));
        // The amount is the sum of both chosen orders, shown with two decimals and no unit on this
        // screen.
        assertEquals("19600.00", ((TextView) choose.findViewById(R.id.amount)).getText().toString());
        choose.findViewById(R.id.submit).performClick();
        // Backend.started() gives the intent the submit click started, so the form is built as the
        // real navigation would start it.
        return Robolectric.buildActivity(InvoicingActivity.class,
                Backend.started()).setup().get();
    }

    @Test
    public void chosenOrdersAreInvoicedForTheirTotal() {
        InvoicingActivity form = chooseBothAndGoOn();
        // The form shows the total carried from the choosing screen, now with a unit suffix.
        assertTrue(Views.shows(form, "19600.00元"));
        // A personal title needs only a name to enable submit.
        form.findViewById(R.id.radioPersonal).performClick();
        ((EditText) form.findViewById(R.id.invoicingHeadEdit)).setText("王小明");
        assertTrue(form.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void anEnterpriseInvoiceNeedsATaxId() {
        InvoicingActivity form = chooseBothAndGoOn();
        form.findViewById(R.id.radioEnterprise).performClick();
        ((EditText) form.findViewById(R.id.invoicingHeadEdit)).setText("某某科技有限公司");
        // An enterprise title with a name but no tax id keeps submit disabled.
        assertFalse(form.findViewById(R.id.submit).isEnabled());
        ((EditText) form.findViewById(R.id.taxEdit)).setText("91310000MA1234567X");
        // Adding the tax id is the last condition needed to enable submit.
        assertTrue(form.findViewById(R.id.submit).isEnabled());
    }
}
