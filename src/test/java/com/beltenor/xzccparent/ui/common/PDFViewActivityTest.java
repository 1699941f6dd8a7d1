package com.beltenor.xzccparent.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.workshop.WorkShopDetailActivity;
import com.beltenor.xzccparent.ui.workshop.WorkShopDetailActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;
import testsupport.HomeCache;

/** X3: a workshop's PDF guide, opened from its detail, downloaded and rendered. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole workshop list is laid out at once
@Config(qualifiers = "h2000dp")
public class PDFViewActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void workshopGuideIsRendered() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        HomeCache.userInfo();
        WorkShopDetailActivity detail = WorkShopDetailActivityTest.fromList(0, "亲子沟通工作坊（线下）");
        detail.findViewById(R.id.tv_pdf).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PDFViewActivity pdf = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        // the guide is downloaded and handed to the viewer, which reports it rendered
        Backend.await(() -> pdf.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
        assertEquals(1, ((com.github.barteksc.pdfviewer.PDFView) pdf.findViewById(R.id.pdfv_view)).getPageParts().size());
    }
}
