/*
 * Request model that sets a live room camera status by pairing an int cameraStatus with an id,
 * using a fixed path.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class LiveCameraStatusRequest extends RequestBase {

    /**
     * cameraStatus is a primitive int, so an unset value reads as 0.
     */
    private int cameraStatus;
    private String id;

    public int getCameraStatus() {
        return cameraStatus;
    }

    public String getId() {
        return id;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/camera/status/set";
    }
}
