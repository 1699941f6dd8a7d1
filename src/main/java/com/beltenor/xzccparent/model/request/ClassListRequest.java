package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Request with no fields whose getUrl returns the fixed path "/api/curriculum/list".
 */
public class ClassListRequest extends RequestBase {


    @Override
    public String getUrl() {
        return "/api/curriculum/list";
    }
}
