/*
 * Holds one list row: an id, a display name, a portrait given as a URL, a resource id or both, a
 * first-character string and a ListItemType. Each constructor sets the fields it takes and leaves
 * the rest at Java defaults. Any field can be changed afterward through its setter.
 */
package com.beltenor.xzccparent.model.bean;

import app.model.ListItemType;

public class ListItemModel<T> {

    private String id;

    private int resId;

    private String displayName;

    private String portraitUrl;

    private String firstChar;

    private ListItemType type;

    /**
     * resId is not a parameter here, so it stays 0.
     */
    public ListItemModel(String id, String displayName, String portraitUrl, String firstChar, ListItemType type) {
        this.id = id;
        this.displayName = displayName;
        this.portraitUrl = portraitUrl;
        this.firstChar = firstChar;
        this.type = type;
    }

    /**
     * Takes resId between displayName and portraitUrl, so its argument order differs from the
     * other constructor's beyond the extra int.
     */
    public ListItemModel(String id, String displayName, int resId, String portraitUrl, String firstChar, ListItemType type) {
        this.id = id;
        this.displayName = displayName;
        this.firstChar = firstChar;
        this.resId = resId;
        this.portraitUrl = portraitUrl;
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public String getId() {
        return id;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getResId() {
        return resId;
    }

    public ListItemType getType() {
        return type;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setType(ListItemType type) {
        this.type = type;
    }
}
