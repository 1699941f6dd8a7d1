/*
 * Adds no fields, so the request is defined only by the fixed live list path that getUrl returns.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * 推荐直播间列表
 */
public class GoodLiveListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/live/good/list";
    }
}
