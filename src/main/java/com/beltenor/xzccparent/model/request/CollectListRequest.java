package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Request with no fields whose getUrl returns the fixed path "/api/mine/user/collect/job".
 */
public class CollectListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/mine/user/collect/job";
    }
}
