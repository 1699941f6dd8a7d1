package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the image upload request (the image as Base64 in imageStr) (not in the checkout).
 * The path is not known from the code; it is chosen like its siblings'
 * (/api/mine/user/image/upload, /api/other/privacy/status).
 */
public class UploadImgRequest extends RequestBase {
    private String imageStr;
    private String imageType;

    @Override
    public String getUrl() {
        return "/api/other/image/upload";
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
