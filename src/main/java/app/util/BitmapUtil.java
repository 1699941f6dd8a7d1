/*
 * Static bitmap helpers that do not depend on each other. They save a bitmap as a PNG and register
 * it with the gallery, render text onto a transparent bitmap, overlay one bitmap on another, and
 * load a square-scaled bitmap from a URL. saveBitmapToFile reports through SaveCallback and then
 * calls insertImageToGallery.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtil {

    /**
     * 保存bitmap到指定的目录下，并插入图库
     */
    public static void saveBitmapToFile(Context context, Bitmap bitmap, String path, String name, SaveCallback<File> callback){

        // A null bitmap fails at once. Otherwise the callback fires from finally, and success
        // means only that the file exists, not that compress succeeded.
        if (null == bitmap) {
            callback.fail("保存失败");
            return;
        }
        FileOutputStream os = null;
        File mediaFile = null;
        try {
             // Missing parent directories are created first. createNewFile leaves an existing file
             // in place, and the stream then overwrites its contents.
             mediaFile = new File(path , name); // 创建文件
             if(!mediaFile.getParentFile().exists()){
                 mediaFile.getParentFile().mkdirs();
             }
            mediaFile.createNewFile();
             os = new FileOutputStream(mediaFile); // 文件流
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os); // 全部写入压缩流里面
            os.flush();
            os.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
           // This close in finally covers the path where compress or flush threw before the
           // earlier close. Closing an already-closed FileOutputStream does nothing.
           if (null != os) {
               try {
                   os.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
           // Exactly one of success or fail is called per invocation. success depends only on the
           // file existing afterwards.
           if(null != bitmap && null != mediaFile && mediaFile.exists()){
               callback.success(mediaFile);
           }else{
               callback.fail("保存失败");
           }
        }

        // 插入图库
        insertImageToGallery(context, path, name);
        // 发送通知
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mediaFile.getPath()))));

    }

    public static void insertImageToGallery(Context context, String path, String name){
        try {
            // The title is the file name and the description is null. A missing file is printed,
            // not reported to the caller.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path + "/" + name, name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文字 转换成 bitmap
     */
    public static Bitmap textToBitmap(String text, int textSize){
        String bgColor = "#00000000";
        // Each character gets one textSize of width, and the height is 1.2 textSize. For example,
        // "abc" at size 40 gives 120 x 48. text must be non-empty and textSize positive, or
        // createBitmap rejects the zero size.
        int width = textSize * text.length(), height = 6 * textSize / 5;
        Bitmap.Config conf = Bitmap.Config.ARGB_4444;
        Bitmap bitmap = Bitmap.createBitmap(width, height, conf);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(bgColor));
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT); // 1.设置对齐方式
        paint.setColor(Color.WHITE); // 2.设置颜色
        paint.setAntiAlias(true); //消除锯齿
        paint.setTextSize(textSize); // 4.设置字体大小
        // The y value is the text baseline, so descenders fall into the extra fifth of height. The
        // x value of 3 is a small left inset.
        canvas.drawText(text, 3, textSize, paint); // 在 (3, textSize) 坐标处绘制文本
        canvas.save(); // 5.保存绘制
        canvas.restore(); // 6.恢复画布状态
        return bitmap;
    }

    public static Bitmap overlayBitmap(Bitmap box, Bitmap logo, int left, int top) {
        if (null == box) {
            return null;
        }
        // The result takes box's size, so any part of logo past box's edges is clipped. ARGB_4444
        // stores four bits per channel.
        Bitmap bmp = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(bmp);
        cv.drawBitmap(box, 0, 0, null);
        cv.drawBitmap(logo, left, top, null);
        cv.save(); // 保存
        cv.restore();// 恢复
        return bmp;

    }

    /**
     * The image at url scaled to size x size, or null when it can't be read. It reads the network
     * on the calling thread.
     */
    public static Bitmap createBitmap(String url, int size) {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for undecodable data. Non-square images are stretched to
            // the square size.
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Result channel for saveBitmapToFile: success carries the saved file and fail carries a
     * message.
     */
    public interface SaveCallback<T> {
        void success(T t);
        void fail(String msg);
    }
}
