/*
 * Carries feedback text and a list of image strings for the feedback create path. Both fields are
 * package-private and set through the setters, with no check on empty text or an empty list.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

import java.util.List;

public class FeedBackRequest extends RequestBase{

    String content;
    List<String> descImageList;

    public String getContent() {
        return content;
    }

    public List<String> getDescImageList() {
        return descImageList;
    }

    @Override
    public String getUrl() {
        return "/api/mine/feedback/create";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescImageList(List<String> descImageList) {
        this.descImageList = descImageList;
    }
}
