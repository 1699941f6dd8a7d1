package com.beltenor.xzccparent.utils;

/**
 * Which camera the live room opens: the front camera (type 1; 0 would be the rear one).
 */
public class CameraConfig {
    private static final CameraConfig instance = new CameraConfig();
    private int cameraType = 1;

    private CameraConfig() {
    }

    public static CameraConfig getInstance() {
        return instance;
    }

    public int getCameraType() {
        return cameraType;
    }
}
