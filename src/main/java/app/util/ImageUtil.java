/*
 * Helpers that Base64-encode a file's bytes and load images or video frames into an ImageView with
 * Glide, falling back to another URL when the first load fails.
 */
package app.util;

import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtil {
    public static String encodeFileToBase64(File imagePath) {
        FileInputStream fileInputStream = null;
        String base64 = null;
        try {
            fileInputStream = new FileInputStream(imagePath);
            int length;
            // The buffer is sized from available() and filled by one read call, and the logged
            // length is the count that call returned.
            byte[] bytes = new byte[fileInputStream.available()];
            length = fileInputStream.read(bytes);
            base64 = Base64Encoder.getInstance().encode(bytes);
            AppLog.info("length:" + length + ", base64:" + base64.length());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AppLog.info("FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.info("IOException:" + e.getMessage());
        } finally {
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLog.info("IOException:" + e.getMessage());
                }
            }
        }
        // This is null when the file can't be opened or read.
        return base64;
    }

    public static void loadVideoThumbnail(ImageView imageView, String videoUrl) {
        // Requests a snapshot frame by appending a processing query to the video URL; if that load
        // fails, Glide tries the video URL itself.
        String videoThumbnailUrl = videoUrl + "?x-oss-process=video/snapshot,t_99999,f_jpg";
        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(videoThumbnailUrl).error(videoUrl).centerCrop().into(imageView);
    }

    public static void loadImage(ImageView imageView, String videoUrl, String imageUrl) {
        // imageUrl is loaded first, and videoUrl is used only as the error fallback.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(imageUrl).error(videoUrl).into(imageView);
    }
}
