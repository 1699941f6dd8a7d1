/*
 * Holds one image URL; the field is package-private, so code in this package can also read and set
 * it directly.
 */
package com.beltenor.xzccparent.model.bean;

public class UploadImgBean {

    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
