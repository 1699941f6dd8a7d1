/*
 * Paged comment list request; the public Integer pageIndex starts at 1, and callers may set it.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class MsgTopicReplyRequest extends RequestBase {

    public Integer pageIndex = 1;

    @Override
    public String getUrl() {
        return "/api/202104/mail/content/comment/list";
    }
}
