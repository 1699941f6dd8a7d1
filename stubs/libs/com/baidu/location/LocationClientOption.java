/* Stand-in for Baidu Location SDK's LocationClientOption (not served by any registry): how a LocationClient locates.
 * Only openGps (whether the GPS provider may be used) changes what the stand-in does; it has no address, POI,
 * direction or altitude service and reports once, so the other options have nothing to act on. */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;

    /** The SDK's spelling. */
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setNeedNewVersionRgc(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    /** The SDK's spelling. */
    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setOpenAutoNotifyMode() {
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int locSensitivity) {
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setScanSpan(int scanSpan) {
    }
}
