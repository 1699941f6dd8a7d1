/*
 * Has no body fields of its own and only supplies a fixed status path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class UserDocStatsRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/family/status/2";
    }
}
