/*
 * Paged request whose public pageIndex defaults to 1 and is set directly to read further pages.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * 话题回复的消息
 */
public class MsgTopicReplyRequest extends RequestBase {

    public Integer pageIndex = 1;

    @Override
    public String getUrl() {
        return "/api/202104/mail/content/comment/list";
    }
}
