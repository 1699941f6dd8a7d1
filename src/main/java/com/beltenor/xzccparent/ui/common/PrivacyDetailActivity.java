/*
 * Shows the privacy policy in a WebView with JavaScript enabled and zooming turned off. The page
 * address is loaded with a timestamp query appended on each visit.
 */
package com.beltenor.xzccparent.ui.common;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import constants.ApiUrls;

public class PrivacyDetailActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView content;

    @BindView(R.id.wv_web)
    WebView wvWeb;


    /**
     * Page fits the screen width through overview mode, and no zoom gestures or controls are
     * offered.
     */
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        //隐藏缩放控件
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);


        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public void initData2() {
        configureWebView(wvWeb);
        // The ts value changes on every load, so each visit requests a distinct URL; the constant
        // is expected to carry no query string of its own, since "?ts=" starts one.
        wvWeb.loadUrl(ApiUrls.PRIVACY_POLICY_URL + "?ts=" + System.currentTimeMillis());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_detail;
    }
}
