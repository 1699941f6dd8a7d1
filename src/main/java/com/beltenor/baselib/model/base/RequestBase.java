/*
 * Abstract base for request bodies that holds the app id, user id, app version name and device
 * model. Subclasses supply the target URL through getUrl.
 */
package com.beltenor.baselib.model.base;

import prefs.PrefKey;
import app.util.AppUtils;
import app.util.DeviceInfo;
import util.SpUtils;

import com.beltenor.baselib.config.BaseApp;

/**
 * 基础请求数据格式
 */

public  abstract class RequestBase {
    protected String appId = "unknown";
    /**
     * Initializers run when a subclass is constructed, so these values are snapshots taken then
     * and do not follow later preference changes.
     */
    protected String userId = (String) SpUtils.get(BaseApp.getAppContext(), PrefKey.USER_ID.name(), "");
    protected String version = AppUtils.getCurrentVersionName();
    protected String mobileType = DeviceInfo.getModel();

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public abstract String getUrl();
}
