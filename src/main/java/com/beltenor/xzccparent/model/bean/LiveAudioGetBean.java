/*
 * Holds a single int, audioStatus, matching the JSON object shown below; it reads 0 when unset.
 */
package com.beltenor.xzccparent.model.bean;

public class LiveAudioGetBean {

    /**
     * {
     *     "audioStatus": 3
     * }
     * */

    private int audioStatus;

    public int getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }
}
