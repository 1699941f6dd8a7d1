/*
 * Holds one content entry: jobContent with an int jobContentType, image height and width, and
 * mideaName and mideaTime. Apart from the type code every field is a string, so sizes and times
 * need parsing before any arithmetic. Nothing here ties which fields are filled to the type code.
 */
package com.beltenor.xzccparent.model.bean;

public class CEAskJobData {

    private String imageHeight;
    private String imageWidth;
    private String jobContent;
    /**
     * Any int is accepted, and an unset value reads 0.
     */
    private int jobContentType;
    private String mideaName;
    private String mideaTime;

    public String getImageHeight() {
        return imageHeight;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getJobContent() {
        return jobContent;
    }

    public int getJobContentType() {
        return jobContentType;
    }

    public String getMideaName() {
        return mideaName;
    }

    public String getMideaTime() {
        return mideaTime;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public void setJobContentType(int jobContentType) {
        this.jobContentType = jobContentType;
    }

    public void setMideaName(String mideaName) {
        this.mideaName = mideaName;
    }

    public void setMideaTime(String mideaTime) {
        this.mideaTime = mideaTime;
    }
}
