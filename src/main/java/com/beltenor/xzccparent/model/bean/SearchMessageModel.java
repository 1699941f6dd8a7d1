package com.beltenor.xzccparent.model.bean;

import io.rong.imlib.model.Message;

/**
 * Stand-in for a chat-history search hit (not in the checkout): the message found, the row
 * layout it is shown with and the search text to highlight.
 */
public class SearchMessageModel {
    private Message bean;
    private int layoutId;
    private String search;

    public SearchMessageModel(Message bean, int layoutId, String search) {
        this.bean = bean;
        this.layoutId = layoutId;
        this.search = search;
    }

    public Message getBean() {
        return bean;
    }

    public String getSearch() {
        return search;
    }
}
