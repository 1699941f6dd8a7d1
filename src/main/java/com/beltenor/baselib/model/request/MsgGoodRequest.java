/*
 * Paged request whose public pageIndex starts at 1 and can be set directly to fetch later pages.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * 内容点赞消息
 */
public class MsgGoodRequest extends RequestBase {

    public Integer pageIndex = 1;

    @Override
    public String getUrl() {
        return "/api/202104/mail/content/good/list";
    }
}
