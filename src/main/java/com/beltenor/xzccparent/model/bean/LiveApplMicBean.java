/*
 * Holds a single int, waitCount, matching the JSON object shown below; it reads 0 when unset.
 */
package com.beltenor.xzccparent.model.bean;

public class LiveApplMicBean {

    /**
     * {
     *     "waitCount": 1
     * }
     *
     * */
    private int waitCount;

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }
}
