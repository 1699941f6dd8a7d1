package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for an entry of the chat "more" menu (not in the checkout): its icon and the title the
 * screen matches on.
 */
public class MoreOptBean {
    private int resId;
    private String title;

    public MoreOptBean(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }
}
