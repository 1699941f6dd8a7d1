/*
 * Saves an HTTP response body as the file fileName under destDir and hands that File on as the
 * parsed result. parseResponse passes straight to saveFile. saveFile creates the directory if
 * needed, copies the body in 2048-byte chunks and, after each chunk, posts a progress update to
 * the HttpManager callback executor. The body and both streams are closed in the finally block,
 * whether the copy succeeds or throws.
 */
package app.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallback extends HttpCallback<File> {
    private String destDir;
    private String fileName;

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public File parseResponse(Response response, int statusCode) throws Exception {
        return saveFile(response, statusCode);
    }

    public File saveFile(Response response, final int statusCode) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // contentLength is -1 when the length is unknown, and progress is then reported as 0;
            // with 1024 of 4096 bytes copied it is 0.25.
            final long total = response.body().contentLength();
            long sum = 0;

            File dir = new File(destDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, fileName);
            // FileOutputStream truncates any existing file with the same name.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);

                // Copied into a final local because the Runnable runs later, while sum keeps
                // changing.
                final long finalSum = sum;
                app.network.HttpManager.getInstance().getCallbackExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(total > 0 ? finalSum * 1.0f / total : 0f, total, statusCode);
                    }
                });
            }
            fos.flush();
            return file;

        } finally {
            // Errors while closing are ignored, so they cannot replace the copy's result or its
            // exception.
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }

        }

    }

}
