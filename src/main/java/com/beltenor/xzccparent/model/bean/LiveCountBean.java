/*
 * Holds an apply count and an apply status as integers, each zero until set. The status codes are
 * not interpreted here.
 */
package com.beltenor.xzccparent.model.bean;

public class LiveCountBean {
    /**
     * 申请数量
     */
    private int applyCount;
    /**
     * 申请状态
     */
    private int applyStatus;

    public int getApplyCount() {
        return applyCount;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }
}
