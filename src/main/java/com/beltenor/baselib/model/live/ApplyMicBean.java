/*
 * Holds one number, the count of entries in a waiting list, behind a plain getter and setter.
 */
package com.beltenor.baselib.model.live;

/**
 * @功能作用: 申请连麦计数
 */
public class ApplyMicBean {

    /**
     * 等待列表个数
     */
    private int waitCount;

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }
}
