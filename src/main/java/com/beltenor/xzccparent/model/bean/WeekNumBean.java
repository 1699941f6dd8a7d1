/*
 * Describes one week with a status code, a display name and a week number, and is Serializable
 * like PlanData, which lists these items.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;

public class WeekNumBean implements Serializable {

    private int currentStatus;
    private String weekName;
    /**
     * weekNum is a String here even though PlanData keeps its week counters as int, so comparing
     * the two needs parsing.
     */
    private String weekNum;

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getWeekName() {
        return weekName;
    }

    public String getWeekNum() {
        return weekNum;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public void setWeekNum(String weekNum) {
        this.weekNum = weekNum;
    }
}
