/*
 * Holds the outcome of a check as a message and a status. applyStatus is an Integer, so it can
 * stay null when no value was given, where an int would read 0.
 */
package com.beltenor.xzccparent.model.bean;

public class AtelierValidBean {

    private String applyMsg;
    private Integer applyStatus;

    public String getApplyMsg() {
        return applyMsg;
    }

    public Integer getApplyStatus() {
        return applyStatus;
    }

    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
    }

    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }

    /**
     * Prints the status before the message. A null field appears as the text null.
     */
    @Override
    public String toString() {
        return "AtelierValidBean{" +
                "applyStatus=" + applyStatus +
                ", applyMsg='" + applyMsg + '\'' +
                '}';
    }
}
