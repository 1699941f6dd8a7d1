/* Stand-in for okhttp-utils' request.RequestCall (not served by any registry): one request with its own
   timeouts; execute() calls onBefore and hands the OkHttp call to OkHttpUtils, cancel() cancels it. */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestCall {
    private final String url;
    private final Object tag;
    private final RequestBody body;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private Call call;

    public RequestCall(String url, Object tag, RequestBody body) {
        this.url = url;
        this.tag = tag;
        this.body = body;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public Call getCall() {
        return call;
    }

    public void execute(Callback<?> callback) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        Request request = (body == null ? builder.get() : builder.post(body)).build();
        // timeouts left unset keep the default client's (10 s)
        OkHttpClient.Builder client = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        if (readTimeOut > 0) {
            client.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            client.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connTimeOut > 0) {
            client.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        call = client.build().newCall(request);
        // The library calls onBefore only when the callback is not null and passes the request's
        // own id; this stub always calls it and always passes 0.
        callback.onBefore(request, 0);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
