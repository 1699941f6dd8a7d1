/*
 * Extends ResponseBase with one string field, which Gson fills from the response JSON key of the
 * same name.
 */
package com.beltenor.xzccparent.model.response;

import com.beltenor.xzccparent.model.base.ResponseBase;

public class UploadAvatorResponse extends ResponseBase {

    private String userImage;

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
