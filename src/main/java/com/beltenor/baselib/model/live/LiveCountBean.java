/*
 * Holds a mic-link application count and an application status flag, where status 1 means a reply
 * is awaited and 0 means not. Both read 0 until set.
 */
package com.beltenor.baselib.model.live;

/**
 * @功能作用: 连麦计数
 */
public class LiveCountBean {
    private int applyCount;

    //申请状态 1等待回复  0不等待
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
