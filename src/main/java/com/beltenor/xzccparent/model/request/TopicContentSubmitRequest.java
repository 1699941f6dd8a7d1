/*
 * Submits new content to a topic as text, a topic id and a list of attachment beans, all
 * serialized into one JSON body, so attachments travel as bean fields rather than as multipart
 * files.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;
import com.beltenor.xzccparent.model.bean.TopicAttachBean;

import java.util.List;

public class TopicContentSubmitRequest extends RequestBase {
    /**
     * Stays null if setAttachList is never called; the setter stores the given list reference
     * itself.
     */
    private List<TopicAttachBean> attachList;

    private String content;

    private String topicId;

    public List<TopicAttachBean> getAttachList() {
        return this.attachList;
    }

    public String getContent() {
        return this.content;
    }

    public String getTopicId() {
        return this.topicId;
    }

    @Override
    public String getUrl() {
        return "/api/202104/topic/content/submit";
    }

    public void setAttachList(List<TopicAttachBean> attachList) {
        this.attachList = attachList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
