/*
 * Starts camera capture, gallery picking, media selection and square cropping through activity
 * results. It also turns file or content URIs into local Files, copying the content into the app
 * cache when no readable path exists. The static capture, crop and mediaStoreUri fields carry the
 * target of the latest request to the result handler, so each new request overwrites the previous
 * one. cropImage reads mediaStoreUri only after createImageFile has just set it. The request codes
 * are 0 for the pick intent, 1 for the camera, 2 for cropping, and PictureConfig.CHOOSE_REQUEST
 * for the selector.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.view.CallFloatWindow;

import log.Logger;
import app.config.PathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ImagePicker {

	public static Uri captureUri; // 相机拍摄的图片uri
	private static File captureFile;// 照相
	private static final String imageDirPath = PathConfig.IMAGE_DIR;

	public static Uri cropUri;
	public static File cropFile;
	/**
	 * Set only by createImageFile for a crop target on API 30 and above; on older devices it keeps
	 * whatever value it held before.
	 */
	public static Uri mediaStoreUri;

	/**
	 * The caller owns and closes stream. A null stream gives null without touching the cache.
	 */
	private static File saveStreamToCache(Context context, InputStream stream, String fileName) throws IOException {
		if (stream == null) return null;
		File cacheFile = null;
		byte[] buffer = new byte[1024 * 8];
		File cacheDir = context.getCacheDir();
		// Only the last name segment is kept, so a/b/photo.jpg becomes photo.jpg in the cache
		// directory. A name such as .. would still resolve outside that directory and is rejected
		// by the canonical check below.
		cacheFile = new File(cacheDir, new File(fileName).getName());
		File parentDir = cacheFile.getCanonicalFile().getParentFile();
		if (parentDir == null || !parentDir.equals(cacheDir.getCanonicalFile())) {
			throw new IOException("Invalid file name: " + fileName);
		}
		// An existing cache file with the same name is deleted and rewritten, so repeated copies
		// under one display name share one file.
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
		OutputStream os = new FileOutputStream(cacheFile);
		try {
			int length;
			while ((length = stream.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
			os.flush();
		} finally {
			try {
				os.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return cacheFile;
	}

	/**
	 * Prefers the DATA column path when that file exists and is non-empty. Otherwise it copies the
	 * content into the cache under DISPLAY_NAME. Returns null when the query gives no cursor or no row.
	 */
	private static File queryFileFromContent(Uri uri, Context context) {
		if (uri == null) return null;
		File file = null;
		String[] cols = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(uri, cols, null, null, null);

		if (cursor != null) {
			if (!cursor.moveToFirst()) {
				cursor.close();
				return null;
			}
			String dataPath = null;
			// DATA is read inside a try because the provider may not expose that column; in that
			// case the content is copied instead.
			try {
				dataPath = cursor.getString(cursor.getColumnIndex(cols[0]));
			} catch (Exception ex) {
			}
			String displayName = cursor.getString(cursor.getColumnIndex(cols[1]));
			cursor.close();

			if (!TextUtils.isEmpty(dataPath)) {
				file = new File(dataPath);
			}

			// The content is copied when the path is empty, missing on disk or zero-length. For
			// example, a row whose DATA file was deleted falls back to copyUriToCache under
			// DISPLAY_NAME.
			if (file == null || !file.exists() || file.length() <= 0 || TextUtils.isEmpty(dataPath)) {
				dataPath = copyUriToCache(context, uri, displayName);
			}
			if (!TextUtils.isEmpty(dataPath)) {
				file = new File(dataPath);
			}
		}
		return file;
	}

	public static File uriToFile(Uri uri, Context context) {
		if (uri == null) return null;
		File file = null;
		String scheme = uri.getScheme();
		// file URIs map straight to their path, content URIs go through the resolver query, and
		// any other scheme yields null.
		switch (scheme) {
			case ContentResolver.SCHEME_FILE:
				file = new File(uri.getPath());
				break;
			case ContentResolver.SCHEME_CONTENT:
				file = queryFileFromContent(uri, context);
				break;
			default:
				break;
		}
		return file;
	}

	public static String copyUriToCache(Context context, Uri uri, String displayName) {
		String returnPath = null;
		String authority = uri.getAuthority();
		// A URI without an authority returns null. An open or copy failure is logged and also
		// returns null, and the input stream is closed in finally.
		if (authority != null) {
			File cacheFile = null;
			InputStream input = null;
			try {
				input = context.getContentResolver().openInputStream(uri);
				cacheFile = saveStreamToCache(context, input, displayName);
				returnPath = cacheFile.getPath();
			} catch (Exception ex) {
				Logger.log(String.valueOf(ex));
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (Exception e) {
						Logger.log(String.valueOf(e));
					}
				}
			}
		}
		return returnPath;
	}

	/**
	 * Makes sure the image dir exists and returns a File in it; the file itself is not created
	 * here. For a crop target (mediaStoreRow) on API 30 and above it also inserts a MediaStore row
	 * under Pictures/xzjyp and stores its URI in mediaStoreUri.
	 */
	public static File createImageFile(String fileName, boolean mediaStoreRow) {

		File targetFile;
		File imageDir = new File(imageDirPath);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}
		// The File points into imageDirPath even when a MediaStore row is inserted; the two are
		// separate targets.
		targetFile = new File(imageDirPath + File.separator + fileName);
		String targetPath = Environment.DIRECTORY_PICTURES + "/xzjyp";
		if (mediaStoreRow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
			// The MIME type comes from the extension of fileName, so a .jpg name gives image/jpeg.
			values.put(MediaStore.Images.Media.MIME_TYPE, BitmapUtils.getMimeType(fileName));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				values.put(MediaStore.Images.Media.RELATIVE_PATH, targetPath);
			} else {
				values.put(MediaStore.Images.Media.DATA, targetFile.getAbsolutePath());
			}
			mediaStoreUri = BaseApp.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return targetFile;
	}

	public static void openCamera(Activity context) {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureFile = createImageFile("img_" + System.currentTimeMillis() + ".jpg", false);
		// The authority must match the FileProvider declared for this package; the camera app
		// writes the photo to captureUri.
		captureUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", captureFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The result arrives with request code 1, and the handler finds the image through
		// captureUri and captureFile.
		context.startActivityForResult(openCameraIntent, 1);

		CallFloatWindow.disableFloat();
	}


	public static void openGallery2(Activity context) {
		// The pick intent does not use this file, yet captureFile and captureUri are still
		// replaced.
		captureFile = createImageFile("img_" + System.currentTimeMillis() + ".jpg", false);
		captureUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", captureFile);
		Intent pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		context.startActivityForResult(pickIntent, 0);
	}

	public static void openImageSelector(Activity context, int maxSelectionCount) {
		openPictureSelector(context, PictureMimeType.ofImage(), maxSelectionCount, null);
	}


	public static void openPictureSelector(Activity context, int chooseMode, int maxSelectionCount, List<LocalMedia> selectionMedias) {
		// Prepares the same capture target as the other entry points, replacing any pending one.
		captureFile = createImageFile("img_" + System.currentTimeMillis() + ".jpg", false);
		captureUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", captureFile);
		PictureSelector.create(context).openGallery(chooseMode)
				.isCamera(false)
				.selectionMode(PictureConfig.MULTIPLE)
				.maxSelectNum(maxSelectionCount)
				.previewVideo(true)//是否可预览视频
				.previewImage(true)//是否可预览图片
				.compress(true)//是否压缩
				// PictureSelector 2.7 has no glideOverride/sizeMultiplier: the grid thumbnail size
				// (100x100 at 0.5) is set in GlideImageEngine.loadGridImage.
				//.glideOverride(100, 100)
				//.sizeMultiplier(0.5f)
				.previewEggs(true)
				.videoMaxSecond(150)
				.recordVideoSecond(20)
				.compressSavePath(imageDirPath)
				.minimumCompressSize(5120 * 1024 - 100)
				.imageEngine(new GlideImageEngine())
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}

	public static void openMediaSelector(Activity context) {
		openPictureSelector(context, PictureMimeType.ofAll(), 1, null);
	}


	public static void showCameraPermissionDenied(Activity context) {
		DialogHelper.showPermissionDeniedDialog(context);

	}

	public static Uri cropImage(Activity context, Uri sourceUri) {
		try {
			cropFile = createImageFile("crop_img" + System.currentTimeMillis() + ".jpg", true);
			// On API 30 and above, the output is the MediaStore row that createImageFile inserted
			// just above, which may be null if the insert failed. Below API 30 it is a file URI
			// for cropFile.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				cropUri = mediaStoreUri;
			} else {
				cropUri = Uri.fromFile(cropFile);
			}
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(sourceUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 400);
			intent.putExtra("outputY", 400);
			// With return-data set to false, the cropper writes a 400x400 1:1 result to
			// EXTRA_OUTPUT instead of returning a bitmap in the result intent.
			intent.putExtra("return-data", false);
			intent.putExtra("scale", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra("noFaceDetection", true);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivityForResult(intent, 2);
		} catch (Exception ex) {
			AppLog.error(ex.getMessage());
			if (cropFile != null && cropFile.exists()) {
				cropFile.delete();
			}
		}
		return cropUri;
	}
}
