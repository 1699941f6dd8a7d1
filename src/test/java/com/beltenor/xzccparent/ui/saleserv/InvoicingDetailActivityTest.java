/*
 * Opens the invoice detail screen through its route after logging in, waits for an invoice row,
 * and checks the title and the amount line.
 */
package com.beltenor.xzccparent.ui.saleserv;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;
import testsupport.Views;

/** A6: the invoices applied for, with their state. */
@RunWith(RobolectricTestRunner.class)
public class InvoicingDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsTheInvoices() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // the orders screen's 开票详情 entry
        InvoicingDetailActivity invoices = Robolectric.buildActivity(InvoicingDetailActivity.class,
                SaleServActivityTest.routed("/xzjy/sale_serv/invoicing_detail")).setup().get();
        // Waiting on a row's course name ensures the invoices have loaded before the single checks
        // below.
        Backend.await(() -> Views.shows(invoices, "明心营"));
        assertTrue(Views.shows(invoices, "开票详情"));
        // The amount is shown with two decimals and a unit suffix.
        assertTrue(Views.shows(invoices, "开票金额：9800.00元"));
    }
}
