/*
 * Wraps a built MultipartBody so that its bytes pass through a counting sink while OkHttp writes
 * the request. Each write reports the bytes written so far and the total to the UploadListener.
 * The Builder only forwards to MultipartBody.Builder and wraps the result, and content type and
 * length come unchanged from the inner body. The listener is read on every write, so it must be
 * set before the request is sent.
 */
package com.beltenor.xzccparent.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A multipart request body that reports upload progress: while OkHttp writes the body, the bytes
 * written so far and the total length go to the UploadListener set with setListener.
 */
public class ProgressMultipartBody extends RequestBody {
    private final MultipartBody body;
    private UploadListener listener;

    private ProgressMultipartBody(MultipartBody body) {
        this.body = body;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total comes from the inner body, and OkHttp's MultipartBody reports -1 when a part's
        // length is unknown; that -1 reaches the listener as is.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // A new counter starts at zero on each writeTo call, so a body written a second time
            // counts again from the start.
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total);
                }
            }
        });
        body.writeTo(counting);
        // Pushes the bytes still held in the buffer above the counting sink into it, so the last
        // chunk is both sent and reported.
        counting.flush();
    }

    /** Builds the multipart body the same way as MultipartBody.Builder. */
    public static class Builder {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        public Builder setType(MediaType type) {
            builder.setType(type);
            return this;
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            builder.addFormDataPart(name, filename, body);
            return this;
        }

        public ProgressMultipartBody build() {
            return new ProgressMultipartBody(builder.build());
        }
    }
}
