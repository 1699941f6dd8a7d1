/*
 * Request object for the path "/api/action/user/awaken", holding the app version, network type,
 * phone type and phone version through plain getters and setters; getUrl returns that fixed path
 * and no other logic runs.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ActionUserAwakenRequest extends RequestBase {

    private String appVersion;
    /**
     * Boxed Integer, so it stays null until setNetType is called, where a primitive int would read
     * as 0.
     */
    private Integer netType;
    private String phoneType;
    private String phoneVersion;


    public String getAppVersion() {
        return this.appVersion;
    }

    public Integer getNetType() {
        return this.netType;
    }

    public String getPhoneType() {
        return this.phoneType;
    }

    public String getPhoneVersion() {
        return this.phoneVersion;
    }

    @Override
    public String getUrl() {
        return "/api/action/user/awaken";
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setNetType(Integer netType) {
        this.netType = netType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }
}
