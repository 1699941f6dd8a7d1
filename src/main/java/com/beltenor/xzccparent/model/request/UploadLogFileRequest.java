package com.beltenor.xzccparent.model.request;

import com.beltenor.xzccparent.model.base.RequestBase;

public class UploadLogFileRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/client/upload/logs/file?userId=" + getUserId();
    }
}
