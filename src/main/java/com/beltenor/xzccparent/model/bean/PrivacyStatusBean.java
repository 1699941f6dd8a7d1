/*
 * Holds a single int privacy status, which is 0 until set, with an explicit no-argument
 * constructor.
 */
package com.beltenor.xzccparent.model.bean;

public class PrivacyStatusBean {
    private int privacyStatus;

    public PrivacyStatusBean() {
    }

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }
}
