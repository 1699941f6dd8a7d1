/*
 * Asks for the content list of one topic, narrowed by an integer type; the fields become the
 * posted JSON and getUrl gives the path OKHttpUtil appends.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class TopicContentListRequest extends RequestBase {
    private String topicId;

    /**
     * Primitive, so it is 0 until setType is called.
     */
    private int type;

    public String getTopicId() {
        return this.topicId;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String getUrl() {
        return "/api/202104/topic/content/list";
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
