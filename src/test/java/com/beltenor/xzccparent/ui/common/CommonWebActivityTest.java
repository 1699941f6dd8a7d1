/*
 * Both tests log in, send a WebParamBean through the /xzjy/web_common route as the route_data
 * object, build the started CommonWebActivity, and read what its WebView's shadow was given: an
 * address goes to loadUrl, while the bean built with the extra 1 argument has its text passed to
 * loadDataWithBaseURL.
 */
package com.beltenor.xzccparent.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.WebParamBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import testsupport.Backend;
import testsupport.Views;

/** X1: the generic web page route, with a page address or (from a push) an HTML text. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
    @Rule
    public Backend backend = new Backend();

    private CommonWebActivity open(WebParamBean param) throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        ARouter.getInstance().build("/xzjy/web_common").withObject("route_data", param).navigation();
        // ARouter starts the screen from the application context, so its intent is taken from the
        // application's shadow rather than an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    @Test
    public void pageAddressIsLoadedUnderItsTitle() throws Exception {
        // store serves the HTML fixture and returns its address, which must reach the WebView
        // unchanged.
        String url = backend.server.store("article.html", Files.readAllBytes(Paths.get("stubs/server/media/article.html")));
        CommonWebActivity page = open(new WebParamBean(url, "资讯"));
        assertTrue(Views.shows(page, "资讯"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    @Test
    public void pushHtmlIsShownAsText() throws Exception {
        CommonWebActivity page = open(new WebParamBean("<p>本周家长课堂改到周六</p>", 1, "通知"));
        // The text must arrive exactly as given, neither escaped nor wrapped.
        assertEquals("<p>本周家长课堂改到周六</p>",
                shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadDataWithBaseURL().data);
    }
}
