/*
 * Holds an int alert status and a real name string; the status is 0 and the name null until their
 * setters run.
 */
package com.beltenor.xzccparent.model.bean;

public class UserDocStatsBean {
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
