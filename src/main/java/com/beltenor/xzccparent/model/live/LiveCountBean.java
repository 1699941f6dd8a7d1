/*
 * Plain holder for an apply count and an apply status code. Both are ints that default to 0 and
 * are set without checks.
 */
package com.beltenor.xzccparent.model.live;

public class LiveCountBean {
    private int applyCount;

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
