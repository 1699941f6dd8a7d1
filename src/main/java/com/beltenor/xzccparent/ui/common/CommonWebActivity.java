package com.beltenor.xzccparent.ui.common;

import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.ui.web.BaseWebActivity;

import app.api.WebRouteManager;

/* Missing own class (the target of /xzjy/web_common; UserDocActivity extends it): shows the web
 * page of the "route_data" WebParamBean under its title; type 1 content is an HTML text (a push
 * message) rather than a URL. When the page closes, the completion callback that
 * WebRouteManager.openWeb stored for that content runs. */
@Route(path = "/xzjy/web_common")
public class CommonWebActivity extends BaseWebActivity {
    @Autowired(name = "route_data")
    protected WebParamBean paramBean;

    @Override
    public void initData2() {
        if (paramBean != null) {
            getIntent().putExtra("title", paramBean.getTitle());
            getIntent().putExtra("url", paramBean.getType() == 1 ? "about:blank" : paramBean.getContent());
        }
        super.initData2();
    }

    @Override
    protected void init() {
        super.init();
        if (paramBean != null && paramBean.getType() == 1) {
            WebView webView = findViewById(R.id.wv_web);
            webView.loadDataWithBaseURL(null, paramBean.getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (paramBean != null) {
            WebRouteManager.RouteCallback callback = WebRouteManager.getInstance().getCallback(paramBean.getContent());
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
