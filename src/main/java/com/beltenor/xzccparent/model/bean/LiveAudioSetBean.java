package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the answer to setting a microphone in a live room (not in the checkout): the status
 * now stored, 0 open and 1 closed.
 */
public class LiveAudioSetBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
