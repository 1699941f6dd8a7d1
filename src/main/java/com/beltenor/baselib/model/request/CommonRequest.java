/*
 * Generic request whose path is supplied at construction rather than hard-coded, so one class can
 * serve any endpoint.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class CommonRequest extends RequestBase {

    String url;

    public CommonRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
