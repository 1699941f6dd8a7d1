package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Request with no fields whose getUrl returns the fixed path "/api/family/info/crm".
 */
public class FamilyInfoRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/family/info/crm";
    }
}
