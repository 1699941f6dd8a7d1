package com.beltenor.xzccparent.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;

import testsupport.Backend;
import testsupport.Views;

/** X2: the web page with its xzc:// bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Every page opened here belongs to a signed-in user; the intent startWeb queued on the host
     * is the one the page is built from.
     */
    private WebActivity open(String url) throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // the app's openers (MainFragment3, MsgQuestionActivity) call it from their screen
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startWeb(opener, url, "家长问卷");
        return Robolectric.buildActivity(WebActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
    }

    /** What the page does when it navigates to a link: the WebView asks its client first. */
    private static boolean navigate(WebView web, String url) {
        // A minimal request: the link itself, marked as a user-tapped GET in the main frame, not a
        // redirect, with no headers.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // A true return means the client handled the link itself instead of letting the WebView
        // load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    @Test
    public void pageLoadsAndItsBridgeCallsReachTheApp() throws Exception {
        // The stored bytes get a URL of their own, and the WebView must load exactly that URL.
        String url = backend.server.store("article.html", Files.readAllBytes(Paths.get("stubs/server/media/article.html")));
        WebActivity page = open(url);
        WebView web = page.findViewById(R.id.wv_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(Views.shows(page, "家长问卷"));
        // The message is percent-encoded so the Chinese text survives as a query parameter, and it
        // must come back decoded in the toast.
        assertTrue(navigate(web, "xzc://showToast?message=" + Uri.encode("提交成功")));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(navigate(web, "xzc://goBack"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingAddressClosesThePage() throws Exception {
        // The empty string is the missing-address case; the toast and finish are checked as soon
        // as setup returns, with no wait.
        WebActivity page = open("");
        assertEquals("URL不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
