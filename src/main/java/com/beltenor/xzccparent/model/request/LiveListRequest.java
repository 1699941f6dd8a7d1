/*
 * Field-less request returning the fixed live list path from getUrl.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class LiveListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/live/list/v34";
    }
}
