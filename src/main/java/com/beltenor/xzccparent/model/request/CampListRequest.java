/*
 * Request with no fields whose getUrl returns the fixed path "/api/mine/user/notify/list".
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CampListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/mine/user/notify/list";
    }
}
