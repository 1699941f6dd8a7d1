package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the after-sales unread message count (not in the checkout).
 */
public class UnreadCountBean {
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
