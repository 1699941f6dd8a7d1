package com.beltenor.xzccparent.db;

import com.beltenor.xzccparent.config.BaseApp;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import app.util.GsonUtil;
import app.util.PlayPositionUtils;
import util.SpUtils;

/**
 * One entry of the saved play positions: the last play position (start, ms) of a media url or
 * id, and its duration (max, ms). The entries are the position map that PlayPositionUtils keeps in
 * preferences, where the players save their positions; put writes the start under the object's
 * url, getProductsByUrl reads the start of a key back or returns null.
 */
public class MediaTimeRecorder {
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

    /** Saves the record's start under its url, replacing the url's earlier one. */
    public static synchronized void put(MediaTimeRecorder recorder) {
        if (recorder != null && recorder.start != null) {
            PlayPositionUtils.savePlayPositionByKey(recorder.url, recorder.start.intValue());
        }
    }

    /** The record saved under the key, or null when there is none. */
    public static synchronized MediaTimeRecorder getProductsByUrl(String url) {
        Map<String, Integer> map = GsonUtil.getInstance().fromJsonType((String) SpUtils.get(BaseApp.getContext(),
                "video_play_position", ""), new TypeToken<Map<String, Integer>>() {
        }.getType());
        if (url == null || map == null || map.get(url) == null) {
            return null;
        }
        return new MediaTimeRecorder(null, url, (long) map.get(url), null);
    }
}
