/*
 * Shows one routed push message: a title, a time line and an HTML body rendered in a WebView.
 * initData2 injects the bean, then configures the WebView and loads the HTML. Two inner clients
 * drive the progress bar and move HTML5 full-screen video into the fullVideo frame. Full screen
 * forces landscape and the window full-screen flag, and hiding it restores portrait. Back walks
 * the WebView history first.
 */
package com.beltenor.xzccparent.ui.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.NewPushShowBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.util.AppLog;
import app.util.ToastUtil;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/xzjy/msg/msg_detail")
public class MsgDetailActivity extends BaseActivity {

    /**
     * Set by ARouter.inject in initData2 from the "route_data" extra; initData2 stops with a toast
     * while it is still null.
     */
    @Autowired(name = "route_data")
    protected NewPushShowBean newPushShowBean;

    @BindView(R.id.wv_web)
    WebView wvWeb;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.full_video)
    FrameLayout fullVideo;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Non-null exactly while a full-screen view from onShowCustomView sits in fullVideo. Together
     * with customViewCallback it lets onHideCustomView undo that step, and both are cleared there.
     */
    private View customView = null;

    private WebChromeClient.CustomViewCallback customViewCallback = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    /**
     * WebView 配置
     */
    private void configureWebView(WebView webView) {
        // 获取设置对象
        WebSettings setting = webView.getSettings();
        // JS开关
        setting.setJavaScriptEnabled(true);

        // 站点自适应移动端
        setting.setUseWideViewPort(true);
        // 关闭缩放控件显示
        setting.setDisplayZoomControls(false);

        // 字体自适应
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // 手机上适应窗口
        setting.setLoadWithOverviewMode(true);

        // DOM storage and database access are turned on for page scripts that rely on them.
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        // 启用缓存功能
        setting.setAppCacheEnabled(true);
        // 启用混合内容
        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 添加自定义WebView Client
        wvWeb.setWebViewClient(new MsgWebViewClient());
        // Both clients are attached to the wvWeb field, not to the parameter; this matches only
        // because initData2, the sole caller, passes wvWeb itself.
        wvWeb.setWebChromeClient(new MsgWebChromeClient());

    }

    @Override
    public void onBackPressed() {
        // Back moves through WebView history first; the activity closes only when there is none.
        if (wvWeb.canGoBack()) {
            wvWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the window flags in step with orientation; for example, once onShowCustomView
        // requests landscape, the landscape branch turns full screen on. Orientations other than
        // portrait and landscape leave the flags as they are.
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (wvWeb != null) {
            // The removal is wrapped so that an exception there is only logged, and the cache,
            // form data and WebView are still released.
            try {
                wvWeb.removeJavascriptInterface("injectedObject");
            } catch (Exception e) {
                AppLog.error(e.getMessage());
            }
            wvWeb.clearCache(true);
            wvWeb.clearFormData();
            wvWeb.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void initData2() {
        toolBar.setTitle("");
        ARouter.getInstance().inject(this);
        // Without a bean the user gets a toast, and the WebView is never configured or loaded,
        // leaving the page blank.
        if (newPushShowBean == null) {
            ToastUtil.showToast(this, "数据准备失败，请重新获取");
            return;
        }
        configureWebView(wvWeb);
        tv_title.setText(newPushShowBean.getPushTitle());
        tv_time.setText("示例公司 " + newPushShowBean.getPushTime());
        // Loaded with no base URL, so the body is rendered as UTF-8 text/html and relative links
        // in it have no site to resolve against.
        wvWeb.loadDataWithBaseURL(null, newPushShowBean.getPushHtml(), "text/html", "UTF-8", null);
    }

    private class MsgWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any page or resource with a certificate error is refused rather than loaded.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            try {
                // After every finished load, the page's ysfsConfirm JavaScript function is
                // invoked; the catch covers only Java-side exceptions from loadUrl, not script
                // errors inside the page.
                wvWeb.loadUrl("javascript:ysfsConfirm()");  //android调用js代码
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private class MsgWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 100 hides the bar. Below that, the bar is reshown if hidden and only ever
            // moved forward: reports of 30, 70, 50 leave it at 70.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (newProgress > progressBar.getProgress()){
                    progressBar.setProgress(newProgress);
                }
            }
            AppLog.info("webview:progress:"+newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            customView = view;
            customViewCallback = callback;
            fullVideo.setVisibility(View.VISIBLE);
            fullVideo.addView(customView);
            fullVideo.bringToFront();
            //强行更改布局为HORIZONTAL
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        @Override
        public void onHideCustomView() {
            // A hide without a preceding show, or a second hide, returns here and changes nothing.
            if (customView == null) {
                return;
            }

            fullVideo.removeView(customView);
            customView = null;
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            fullVideo.setVisibility(View.GONE);
            //还原VERTICAL
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //去掉全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
