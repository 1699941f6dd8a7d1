package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Request with no fields whose getUrl returns the fixed path "/api/contact/list/v39".
 */
public class ContactListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/contact/list/v39";
    }
}
