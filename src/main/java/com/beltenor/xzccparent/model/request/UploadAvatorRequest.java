/*
 * Sends a user image as two strings, the image data and its type, inside the JSON body, unlike
 * OKHttpUtil.uploadFile, which posts a file as a multipart form.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class UploadAvatorRequest extends RequestBase {

    private String userImageStr;
    private String userImageType;

    @Override
    public String getUrl() {
        return "/api/mine/user/image/upload";
    }

    public String getUserImageStr() {
        return userImageStr;
    }

    public String getUserImageType() {
        return userImageType;
    }

    public void setUserImageStr(String userImageStr) {
        this.userImageStr = userImageStr;
    }

    public void setUserImageType(String userImageType) {
        this.userImageType = userImageType;
    }
}
