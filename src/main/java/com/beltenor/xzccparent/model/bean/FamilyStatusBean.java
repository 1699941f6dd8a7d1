/*
 * Mutable pair of an int alertStatus, which is 0 until set, and a realname string;
 * FamilyInfoRootBean carries the same two fields.
 */
package com.beltenor.xzccparent.model.bean;

public class FamilyStatusBean {

    private int alertStatus;
    private String realname;

    public int getAlertStatus() {
        return alertStatus;
    }

    public String getRealname() {
        return realname;
    }

    public void setAlertStatus(int alertStatus) {
        this.alertStatus = alertStatus;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
