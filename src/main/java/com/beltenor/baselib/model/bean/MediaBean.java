package com.beltenor.baselib.model.bean;

/**
 * Stand-in for this package's playable item (not in the checkout), the one the job chat's video
 * rows play: built like model.bean.MediaBean from an id, the media URL, the object it stands for
 * and its type (1 audio, 2 video of a course), and looked up by its URL.
 */
public class MediaBean<T> {
    private String id;
    private String url;
    private T metaData;
    private int type;

    public MediaBean(String id, String url, T metaData, int type) {
        this.id = id;
        this.url = url;
        this.metaData = metaData;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }
}
