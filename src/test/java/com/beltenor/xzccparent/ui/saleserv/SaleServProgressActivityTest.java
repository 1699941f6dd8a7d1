/*
 * Opens the after-sales progress list through its route after logging in, and checks an
 * application's course and its date line.
 */
package com.beltenor.xzccparent.ui.saleserv;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;
import testsupport.Views;

/** A3: the after-sales progress list. */
@RunWith(RobolectricTestRunner.class)
public class SaleServProgressActivityTest {
    @Rule
    public Backend backend = new Backend();

    private SaleServProgressActivity progress;

    @Before
    public void open() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // the 售后进度 title link of the orders screen
        progress = Robolectric.buildActivity(SaleServProgressActivity.class,
                SaleServActivityTest.routed("/xzjy/sale_serv/progress")).setup().get();
        // Setup waits for a row's type line, so each test starts with the list loaded.
        Backend.await(() -> Views.shows(progress, "售后类型：转班"));
    }

    @Test
    public void listsMyApplications() {
        // Both checks read rows already loaded in setup, so they need no wait.
        assertTrue(Views.shows(progress, "好父母必修课"));
        assertTrue(Views.shows(progress, "申请日期：2024-02-01 10:20:00"));
    }
}
