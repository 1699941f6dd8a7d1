/*
 * Field-less request whose only behaviour is returning the fixed family status path from getUrl.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class FamilyStatusRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/family/status";
    }
}
