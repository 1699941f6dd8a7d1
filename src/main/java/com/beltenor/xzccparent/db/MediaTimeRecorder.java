package com.beltenor.xzccparent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltenor.xzccparent.config.BaseApp;

/**
 * One row of the media time table: the last play position (start, ms) and the duration (max, ms)
 * of a media url. Rows live in an SQLite database, one row per url; put writes the row of the
 * object's url (insert or replace), getProductsByUrl reads it back or returns null.
 */
public class MediaTimeRecorder {
    private static final String TABLE = "media_time";
    private static DbHelper helper;

    private Long id;
    private String url;
    private Long start;
    private Long max;

    public MediaTimeRecorder(Long id, String url, Long start, Long max) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.max = max;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public void setMax(Long max) {
        this.max = max;
    }

    /** Saves the record under its url, replacing the url's earlier record. */
    public static synchronized void put(MediaTimeRecorder recorder) {
        if (recorder == null || recorder.url == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("url", recorder.url);
        values.put("start", recorder.start);
        values.put("max", recorder.max);
        long rowId = db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1) {
            recorder.id = rowId;
        }
    }

    /** The record saved for the url, or null when there is none. */
    public static synchronized MediaTimeRecorder getProductsByUrl(String url) {
        if (url == null) {
            return null;
        }
        try (Cursor c = db().query(TABLE, new String[]{"_id", "url", "start", "max"}, "url = ?",
                new String[]{url}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new MediaTimeRecorder(c.getLong(0), c.getString(1),
                    c.isNull(2) ? null : c.getLong(2), c.isNull(3) ? null : c.getLong(3));
        }
    }

    private static SQLiteDatabase db() {
        if (helper == null) {
            helper = new DbHelper(BaseApp.getContext());
        }
        return helper.getWritableDatabase();
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context.getApplicationContext(), "media_time.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, start INTEGER, max INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
