/*
 * Plain holder for a single wait count, which is 0 until set.
 */
package com.beltenor.xzccparent.model.live;

public class ApplyMicBean {
    private int waitCount;

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }
}
