/*
 * Part of the start command's host (not app code): the phone's photo store, the system's media
 * provider (authority "media") that an album lists and a camera or crop app writes to. It holds the
 * pictures of stubs/server/media, copied to the device's DCIM/Camera folder, in a media table that
 * answers queries of content://media/external/{file,images/media,...} with the columns asked for
 * (none for thumbnails, which it does not keep),
 * takes new entries (insert) and opens their files (openFile).
 */
package standin.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Answers media queries from an in-memory SQLite table that onCreate fills with copies of the
 * stubs/server/media pictures. Unlike the system's media provider, its rows last only as long as
 * this provider object, and it never scans the device's storage for files written outside
 * insert(). insert() adds a row at once, reading width and height from the file only if that file
 * already exists. openFile opens whatever path the row's _data column holds and creates the parent
 * folders for write modes.
 */
public class PhotoStore extends ContentProvider {
    private static final String[] COLUMNS = {"_data TEXT", "_display_name TEXT", "title TEXT", "mime_type TEXT",
            "media_type INTEGER", "width INTEGER", "height INTEGER", "duration INTEGER", "_size INTEGER", "bucket_id INTEGER",
            "bucket_display_name TEXT", "relative_path TEXT", "date_added INTEGER", "date_modified INTEGER",
            "datetaken INTEGER", "orientation INTEGER"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + String.join(", ", COLUMNS) + ")");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File[] pictures = new File("stubs/server/media").listFiles((dir, name) -> name.matches(".*\\.(png|jpg)"));
        if (pictures == null) {
            return true;
        }
        camera.mkdirs();
        for (File picture : pictures) {
            File copy = new File(camera, picture.getName());
            try {
                Files.copy(picture.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ContentValues values = new ContentValues();
            values.put("_display_name", copy.getName());
            values.put("mime_type", picture.getName().endsWith(".png") ? "image/png" : "image/jpeg");
            insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return true;
    }

    /** 1 image, 2 audio, 3 video (MediaStore.Files.FileColumns), 0 for the whole store. */
    private static int mediaType(Uri uri) {
        String path = uri.getPath();
        return path.contains("/images/") ? 1 : path.contains("/audio/") ? 2 : path.contains("/video/") ? 3 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        args = args == null ? Bundle.EMPTY : args;
        String limit = null;
        if (args.containsKey(android.content.ContentResolver.QUERY_ARG_LIMIT)) {
            limit = args.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET) + ","
                    + args.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT);
        }
        return query(uri, projection, args.getString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                args.getString(android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder, (String) null);
    }

    private Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
        if (uri.getPath().contains("/thumbnails")) {
            // the store keeps no thumbnails (an image loader then reads the picture itself)
            return new android.database.MatrixCursor(projection == null ? new String[]{"_data"} : projection);
        }
        StringBuilder where = new StringBuilder("1");
        java.util.List<String> values = new java.util.ArrayList<>();
        if (mediaType(uri) != 0) {
            where.append(" AND media_type = ?");
            values.add(String.valueOf(mediaType(uri)));
        }
        if (isItem(uri)) {
            where.append(" AND _id = ?");
            values.add(String.valueOf(ContentUris.parseId(uri)));
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(" AND (").append(selection).append(')');
            values.addAll(java.util.Arrays.asList(selectionArgs == null ? new String[0] : selectionArgs));
        }
        return db.query("files", projection, where.toString(), values.toArray(new String[0]), null, null, sortOrder, limit);
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    /** A new entry: its file lies under the given relative path (or DCIM/Camera) with its display name. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String relative = values.containsKey("relative_path") ? values.getAsString("relative_path") : "DCIM/Camera";
        File file = new File(new File(Environment.getExternalStorageDirectory(), relative), values.getAsString("_display_name"));
        long now = System.currentTimeMillis();
        row.put("_data", file.getAbsolutePath());
        row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        row.put("media_type", mediaType(uri) == 0 ? 1 : mediaType(uri));
        row.put("relative_path", relative + "/");
        row.put("bucket_id", file.getParentFile().getAbsolutePath().toLowerCase().hashCode());
        row.put("bucket_display_name", file.getParentFile().getName());
        row.put("date_added", now / 1000);
        row.put("date_modified", now / 1000);
        row.put("datetaken", now);
        row.put("orientation", 0);
        row.put("duration", 0);
        row.put("_size", file.length());
        if (file.exists()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            row.put("width", bounds.outWidth);
            row.put("height", bounds.outHeight);
        }
        long id = db.insert("files", null, row);
        Uri base = mediaType(uri) == 0 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : uri.buildUpon().path(uri.getPath().replaceFirst("/\\d+$", "")).build();
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(row.getString(0));
            if (mode.contains("w")) {
                file.getParentFile().mkdirs();
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report 0 rows, whereas the system's media provider changes
        // the rows the URI and selection match.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes remove nothing and report 0 rows, whereas the system's media provider deletes
        // the matching rows.
        return 0;
    }
}
