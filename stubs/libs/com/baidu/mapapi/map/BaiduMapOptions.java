/* Stand-in for Baidu Map SDK's BaiduMapOptions (not served by any registry): options a MapView is created with. The
 * stand-in MapView draws no zoom controls, so there is nothing for them to change. */
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
