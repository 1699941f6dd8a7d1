/*
 * Serializable holder for a test result's completion percentage and status code, both plain ints
 * set and read through matching accessors with no checks.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class YSFSResultBean implements Serializable {
    private int finishPercent;
    private int testStatus;

    public int getFinishPercent() {
        return finishPercent;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public void setFinishPercent(int finishPercent) {
        this.finishPercent = finishPercent;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }
}
