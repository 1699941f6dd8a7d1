/*
 * Static helpers for images and media. They JPEG-encode a bitmap down toward a byte budget, write
 * bitmaps to a path or to the shared Pictures collection, and read paths, video durations and MIME
 * types from URIs and file names. The methods do not depend on one another, except that saveBitmap
 * calls ensureFileExists before it opens its stream.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

	private static int memoryKb = (int) (Runtime.getRuntime().totalMemory() / 1024);
	private static int cacheSize = memoryKb / 8;
	private static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight() / 1024;
		}
	};


	/**
	 * maxBytes is a byte limit, not a JPEG quality. Encoding tries 90, then 80, 60, 40 and 20 until
	 * data.length <= maxBytes. The last attempt is returned even if it is still larger.
	 */
	public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxBytes) {
		if (bitmap == null) {
			return null;
		}
		byte[] data;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
		data = output.toByteArray();
		int jpegQuality = 80;
		while (data.length > maxBytes)              //循环判断压缩后图片是否大于限定大小,大于继续压缩
		{
			// The quality-20 pass lowers jpegQuality to 0, so the next check exits here; counting
			// the first pass at 90, at most five encodings run.
			if (jpegQuality <= 0) {
				break;
			}
			AppLog.info("compressBitmapToBytes " + data.length + "  " + jpegQuality);
			// One stream is reused for every attempt, so it is emptied first; toByteArray then
			// holds only the latest encoding.
			output.reset();//清空output
			bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, output);
			data = output.toByteArray();
			jpegQuality -= 20;
		}
		return data;
	}

	/**
	 * Missing parent directories are created before the empty file. An existing file is left as it
	 * is, and the FileOutputStream opened later truncates it.
	 */
	private static void ensureFileExists(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
	}

	public static String getRealPathFromUri(Context context, Uri uri) {
		String path = "";
		if (TextUtils.isEmpty(uri.getAuthority())) {
			path = uri.getPath();
		} else {
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			// With no cursor a toast is shown and the empty string is returned; a cursor with no
			// rows also yields the empty string.
			if (cursor == null) {
                Toast.makeText(context, "图片没找到", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (cursor.moveToNext()) {
                        int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        path = cursor.getString(idx);
                    }
                } finally {
                    cursor.close();
                }
            }
		}
		return path;
	}


	public static int getVideoDuration(String path) {
		int duration = 0;
		try {
			MediaMetadataRetriever media = new MediaMetadataRetriever();
			String time;
			try {
				// The release in finally frees the retriever even when the source cannot be
				// opened. Parsing happens only afterwards, on the string already extracted.
				media.setDataSource(path);
				time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			} finally {
				media.release();
			}
			if (!TextUtils.isEmpty(time)) {
				// The duration metadata is in milliseconds. A missing value leaves 0, and a
				// non-numeric one is caught below, so it also returns 0.
				duration = Integer.valueOf(time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return duration;
	}

	public static String getMimeType(String url) {
		String type = null;
		// For example photo.png maps to image/png; an extension the platform table does not know
		// gives null.
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type;
	}

	public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		boolean success = false;
		try {
			ensureFileExists(path);
			// Try-with-resources closes the stream before success is set, so a failed write or
			// close leaves the result false.
			try (FileOutputStream out = new FileOutputStream(path)) {
				bitmap.compress(format, 100, out);
			}
			success = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return success;
	}

	public static Object saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
		Object fileInfo = null;

		// The return type depends on the platform level: a MediaStore Uri from API 29 on, or an
		// absolute file path String below it, so callers must check which they got.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures");
			Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// The Uri is stored before writing, so it is returned even when opening or compressing
			// the stream fails, because that exception is swallowed.
			fileInfo = imageUri;
			try {
				try (OutputStream output = context.getContentResolver().openOutputStream(imageUri)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
				}
			} catch (Exception ex) {
			}
		} else {
			String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
			File image = new File(imagesDir, fileName);
			try {
				try (FileOutputStream outputStream = new FileOutputStream(image)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				}
				// Below API 29 the path is set only after a successful write, so any failure
				// returns null.
				fileInfo = image.getAbsolutePath();
			} catch (Exception ex) {
			}
		}
		return fileInfo;
	}

}
