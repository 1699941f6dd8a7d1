/*
 * Paged request whose public pageIndex starts at 1 and is changed directly to move through pages.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * 工单消息
 */
public class MsgJobRequest extends RequestBase {

    public Integer pageIndex = 1;

    @Override
    public String getUrl() {
        return "/api/202104/mail/job/list";
    }
}
