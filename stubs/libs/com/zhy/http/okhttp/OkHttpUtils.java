/* Stand-in for hongyang's okhttp-utils OkHttpUtils (not served by any registry): builds the request with
   OkHttp 3, runs it on OkHttp's dispatcher and delivers the callback on the main looper, as the library does.
   A body that the callback parses into its byte stream stays open for onResponse to read. */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(RequestCall requestCall, final Callback callback) {
        // okhttp-utils swaps a null callback for a default no-op one before enqueuing; this stub
        // has no such check, so a null callback fails here.
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object parsed = null;
                try {
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFail(call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    // The id passed to parseNetworkResponse, onResponse, onError and onAfter is
                    // always 0 in this stub, whereas okhttp-utils passes the id set on the request
                    // builder.
                    parsed = callback.parseNetworkResponse(response, 0);
                    Object result = parsed;
                    delivery.post(() -> {
                        callback.onResponse(result, 0);
                        callback.onAfter(0);
                    });
                } catch (Exception e) {
                    sendFail(call, e, callback);
                } finally {
                    // a callback that took the body's byte stream reads it from onResponse on, and closes it itself
                    if (!(parsed instanceof InputStream) && response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFail(Call call, Exception e, Callback<?> callback) {
        delivery.post(() -> {
            callback.onError(call, e, 0);
            callback.onAfter(0);
        });
    }

    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
