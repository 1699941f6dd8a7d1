/*
 * Holds a single waitCount integer behind plain accessors; it is zero until set.
 */
package com.beltenor.xzccparent.model.bean;

public class ApplyMicBean {
    private int waitCount;

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }
}
