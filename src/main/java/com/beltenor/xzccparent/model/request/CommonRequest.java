/*
 * Request whose path is set once by the constructor and returned unchanged by getUrl; the
 * subclasses in this package reuse it for caller-chosen urls.
 */
package com.beltenor.xzccparent.model.request;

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
