package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the update check answer (not in the checkout): the newest version, its notes and
 * APK URL. status 0 or less means no update, 3 a forced one.
 */
public class VersionInfoBean {
    private String version;
    private String content;
    private String appUrl;
    private int status;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getStatus() {
        return status;
    }
}
