/*
 * Sets a room's camera status. It pairs an int cameraStatus, which is 0 until set, and the room id
 * with the camera status set path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class LiveCameraStatusRequest extends RequestBase {

    /**
     * cameraStatus : 0
     * id : string
     */

    private int cameraStatus;
    private String id;

    public int getCameraStatus() {
        return cameraStatus;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/camera/status/set";
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public void setId(String id) {
        this.id = id;
    }
}
