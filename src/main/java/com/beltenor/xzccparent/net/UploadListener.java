/*
 * Extends OkHttp's Callback with a progress hook that gets the bytes sent so far and the total,
 * next to the usual failure and response callbacks.
 */
package com.beltenor.xzccparent.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public interface UploadListener extends Callback {
    void onProgress(long progress, long total);

    @Override
    void onFailure(Call call, IOException e);

    @Override
    void onResponse(Call call, Response response) throws IOException;
}
