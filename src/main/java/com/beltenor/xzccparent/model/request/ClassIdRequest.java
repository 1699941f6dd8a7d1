/*
 * Request whose path is chosen by the caller at construction and returned by getUrl, and which
 * also holds a classId.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ClassIdRequest extends RequestBase {

    String url;
    String classId;

    /**
     * The argument order is classId first, then url.
     */
    public ClassIdRequest(String classId,String url) {
        this.url = url;
        this.classId = classId;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
