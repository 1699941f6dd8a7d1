/*
 * Reports a log entry: a log URL plus device and app details, nine string fields that stay null
 * unless set. They are posted as JSON to a fixed path that, unlike UploadLogFileRequest's, has no
 * user id in its query string.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class UploadLogInfoRequest extends RequestBase {
    /**
     * Nothing here fills in or checks any of these values; callers set each one before handing the
     * request to OKHttpUtil, and every setter stores its argument exactly as given.
     */
    private String appVersion;

    private String carrier;

    private String deviceBrand;

    private String deviceId;

    private String deviceModel;

    private String logUrl;

    private String networkType;

    private String osVersion;

    private String platform;

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getLogUrl() {
        return this.logUrl;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getPlatform() {
        return this.platform;
    }

    @Override
    public String getUrl() {
        // The path never varies, so requests from different devices are told apart only by the
        // body fields and whatever RequestBase itself carries.
        return "/api/client/logs/submit";
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
