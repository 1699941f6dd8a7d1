package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the update check request (sent to the common API) (not in the checkout). The path
 * is not known from the code; it is chosen like its siblings' (/api/other/privacy/status).
 */
public class VersionInfoRequest extends RequestBase {
    private int appType;
    private int versionInt;

    @Override
    public String getUrl() {
        return "/api/other/version/info";
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionInt(int versionInt) {
        this.versionInt = versionInt;
    }
}
