/*
 * Base for request callbacks that turn an okhttp Response into T and receive lifecycle notices,
 * with statusCode passed to every hook. Subclasses must implement parseResponse, onError and
 * onResponse. isSuccessful defaults to the response's own 2xx check, and onStart, onRequest and
 * onProgress do nothing unless overridden. noOpCallback is a shared raw-typed instance that
 * ignores every event and parses to null.
 */
package app.http;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpCallback<T> {

    /**
     * Parse the okhttp3.Response to the type T which you want.
     */
    public abstract T parseResponse(Response response, int statusCode) throws Exception;


    public boolean isSuccessful(Response response, int statusCode) {
        return response.isSuccessful();
    }

    public abstract void onError(Call call, Exception e, int statusCode);

    public void onStart(int statusCode) {
    }

    public void onRequest(Request request, int statusCode) {
    }

    /**
     * the progress of http execute, from 0 to 1.
     */
    public void onProgress(float progress, long total, int statusCode) {
    }

    public abstract void onResponse(T response, int statusCode);


    public static HttpCallback noOpCallback = new HttpCallback() {

        @Override
        public Object parseResponse(Response response, int statusCode) throws Exception {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int statusCode) {

        }


        @Override
        public void onResponse(Object response, int statusCode) {

        }
    };
}
