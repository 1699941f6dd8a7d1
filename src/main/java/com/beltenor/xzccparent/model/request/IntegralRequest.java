/*
 * Field-less request returning the fixed user score total path from getUrl.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class IntegralRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/mine/user/score/total";
    }
}
