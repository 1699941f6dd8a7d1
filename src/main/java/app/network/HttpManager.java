/*
 * Runs GET downloads on one shared OkHttp client and delivers the results to an HttpCallback.
 * get() starts a GetRequest builder; execute() derives a client that carries the request's own
 * timeouts and enqueues the call. When the response arrives, the callback first judges it with
 * isSuccessful and then parses it on OkHttp's thread. The parsed result or the error is then
 * posted to the main looper. cancelTag reaches calls made this way through the dispatcher, which
 * the derived clients share with the base client.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.http.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's download client (update packages): GET requests on OkHttp with their own timeouts and a
 * tag to cancel them by. parseResponse runs on OkHttp's thread; onError, onResponse and the
 * callback executor run on the main looper. Every hook gets the HTTP status code (0 when there
 * is no response).
 */
public class HttpManager {
    /**
     * Lazily created singleton with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    private static volatile HttpManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs each delivery as a Runnable posted to the main thread's handler, so callback code may
     * touch views.
     */
    private final Executor callbackExecutor = mainHandler::post;

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public static GetRequest get() {
        return new GetRequest();
    }

    public Executor getCallbackExecutor() {
        return callbackExecutor;
    }

    /** Cancels the waiting and running requests with this tag; their callbacks get onError. */
    public void cancelTag(Object tag) {
        // Waiting calls and running calls are kept in separate lists by the dispatcher, so both
        // lists are searched. Tags are matched with equals, not identity, and tag must be
        // non-null.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** One GET request; timeouts in milliseconds, unset ones keep OkHttp's defaults. */
    public static class GetRequest {
        private String url;
        private Object tag;
        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;

        public GetRequest url(String url) {
            this.url = url;
            return this;
        }

        public GetRequest tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequest build() {
            return this;
        }

        public GetRequest connectTimeout(long millis) {
            connectTimeout = millis;
            return this;
        }

        public GetRequest readTimeout(long millis) {
            readTimeout = millis;
            return this;
        }

        public GetRequest writeTimeout(long millis) {
            writeTimeout = millis;
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void execute(final HttpCallback callback) {
            // newBuilder keeps the base client's dispatcher and connection pool, so cancelTag on
            // the base client still finds these calls. A timeout of 0 or below leaves the
            // inherited default in place.
            OkHttpClient.Builder builder = getInstance().client.newBuilder();
            if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (readTimeout > 0) builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            if (writeTimeout > 0) builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            // url must have been set before execute; OkHttp rejects a null or malformed url here.
            Request request = new Request.Builder().url(url).tag(tag).get().build();
            final Executor delivery = getInstance().callbackExecutor;
            builder.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure has no HTTP status, so the code passed on is 0.
                    delivery.execute(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    int code = response.code();
                    try {
                        // A cancel that lands after the response has arrived is still reported as
                        // onError, with the message "Canceled" and the real status code. Any code
                        // that isSuccessful rejects becomes an error with the message "HTTP
                        // <code>", for example "HTTP 404".
                        if (call.isCanceled() || !callback.isSuccessful(response, code)) {
                            IOException e = new IOException(call.isCanceled() ? "Canceled" : "HTTP " + code);
                            delivery.execute(() -> callback.onError(call, e, code));
                            return;
                        }
                        // parseResponse must read everything it needs from the body here, because
                        // the finally block closes the response before the main thread sees the
                        // result.
                        Object result = callback.parseResponse(response, code);
                        delivery.execute(() -> callback.onResponse(result, code));
                    } catch (Exception e) {
                        // An exception thrown by parseResponse or isSuccessful is reported as
                        // onError with the status code that had already been read.
                        delivery.execute(() -> callback.onError(call, e, code));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
