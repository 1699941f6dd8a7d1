/*
 * The path puts the inherited user id in its query string, read when getUrl is called, so the id
 * must be set before the URL is built.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class UploadLogFileRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/client/upload/logs/file?userId=" + getUserId();
    }
}
