package com.beltenor.xzccparent.ui.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.SuperTitleView;

import java.util.HashMap;
import java.util.Map;

import log.Logger;

import app.util.GsonUtil;
import app.util.ToastUtil;
import app.util.AppLog;

public class BaseWebActivity extends BaseActivity {

    @BindView(R.id.superTitleView)
    protected SuperTitleView superTitleView;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.wv_web)
    WebView     wvWeb;

    private String title;

    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        super.init();

        // 初始化WebView设置
        initWebView();

        // 加载网页
        loadPage();
    }

    /**
     * 处理自定义协议
     */
    private void handleScheme(String url) {
        try {
            Uri uri = Uri.parse(url);
            String action = uri.getHost();

            AppLog.debug("==>web", "Custom scheme action: " + action);

            switch (action) {
                case "getUserInfo":
                    // A fixed map is serialised to JSON and inserted as the argument of an inline
                    // function that logs it to the page console.
                    Map<String, Object> userInfo = new HashMap<>();
                    userInfo.put("userId", "12345");
                    userInfo.put("token", "token123");
                    userInfo.put("nickname", "测试用户");
                    String json = GsonUtil.GSON.toJson(userInfo);
                    String jsCallback = "(function(data) { console.log('User info:', data); })(" +
                            json +
                            ");";

                    wvWeb.evaluateJavascript(jsCallback, null);
                    break;

                case "showToast":
                    // 显示Toast
                    String message = uri.getQueryParameter("message");
                    // A missing or empty message shows nothing.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(this, message);
                    }
                    break;


                case "share":
                    // 分享功能
                    String title = uri.getQueryParameter("title");
                    String content = uri.getQueryParameter("content");
                    // Only the title is shown. A missing title prints as "null" through string
                    // concatenation.
                    ToastUtil.showToast(this, "分享: " + title);
                    break;

                case "goBack":
                    // 返回操作
                    onBackPressed();
                    break;

                default:
                    Logger.tag("==>web").warn("Unknown action: " + action);
                    break;
            }

        } catch (Exception e) {
            Logger.tag("==>web").error(e);
        }
    }

    private void initWebView() {
        // 1. 基本功能设置
        WebSettings webSettings = wvWeb.getSettings();

        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);

        // 启用数据库
        webSettings.setDatabaseEnabled(true);

        // 支持缩放（隐藏缩放按钮）
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // 启用硬件加速
        wvWeb.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        // 设置混合内容模式（允许HTTPS页面加载HTTP资源）
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 2. 设置User-Agent
        String defaultUA = webSettings.getUserAgentString();
        // Keeps the WebView's default user agent and appends " XZCC/1.0" to it.
        String customUA = defaultUA + " XZCC/1.0";
        webSettings.setUserAgentString(customUA);

        // 3. 缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 4. 其他设置
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 5. 设置WebViewClient
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start, including redirects, then hidden by onPageFinished, by
                // onReceivedError or at 100% progress.
                progress.setVisibility(View.VISIBLE);
                AppLog.debug("==>web", "Page started: " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback variant can fire for subresources as well as the main page, so a
                // failed image can also hide the bar and raise the toast.
                progress.setVisibility(View.GONE);
                // 提示加载失败
                ToastUtil.showToast(BaseWebActivity.this, "网页加载失败");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 处理自定义协议 xzc://
                Uri requestUri = request.getUrl();
                if (requestUri != null) {
                    String link = requestUri.toString();
                    // Only links with this exact prefix are intercepted. Returning true stops the
                    // WebView from loading them; all other links fall through to the default
                    // handling and load in place.
                    if (link.startsWith("xzc://")) {
                        // 处理JavaScript调用
                         handleScheme(link);
                        return true; // 拦截处理
                    }
                }

                // 其他链接正常加载
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // 6. 设置WebChromeClient
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden without setting its value; below 100 it is updated and
                // made visible again.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setProgress(newProgress);
                    progress.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadPage() {
        // A null or empty url loads nothing; initData2 has already shown a toast and finished the
        // activity in that case.
        if (!TextUtils.isEmpty(url)) {
            AppLog.debug("==>web", "Loading URL: " + url);
            wvWeb.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check matters once unbinding has cleared wvWeb.
        if (wvWeb != null && wvWeb.canGoBack()) {
            wvWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and both clients are detached before destroy, so no page or progress
        // callback reaches the views during teardown. All of this happens before
        // super.onDestroy().
        if (wvWeb != null) {
            wvWeb.stopLoading();
            wvWeb.setWebChromeClient(null);
            wvWeb.setWebViewClient(null);
            wvWeb.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void initData2() {
        // Without the extra, the title view keeps its layout default.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            if (superTitleView != null) {
                superTitleView.setTitle(title);
            }
        }
        url = getIntent().getStringExtra("url");
        // finish() does not stop the rest of setup in this pass; loadPage still runs and skips
        // because url is empty.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(this, "URL不能为空");
            finish();
        }
    }
}
