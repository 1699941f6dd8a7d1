/*
 * Starts BaseWebActivity screens by putting the "url" and "title" extras, which initData2 reads,
 * into the launch intent. startWeb always opens WebActivity. startWithData lets the caller choose
 * any BaseWebActivity subclass and also attaches a Serializable "data" extra.
 */
package com.beltenor.xzccparent.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class WebActivity extends BaseWebActivity {

    /**
     * Uses ctx.startActivity directly, so a non-activity context may need the new-task flag, which
     * is not set here.
     */
    public static void startWithData(Context ctx, Class<? extends BaseWebActivity> cls, String url, String title, Serializable data) {
        Intent intent = new Intent(ctx, cls);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        ctx.startActivity(intent);
    }

    public static void startWeb(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
