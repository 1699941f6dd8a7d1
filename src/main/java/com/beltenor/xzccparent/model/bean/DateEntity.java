/*
 * Mutable description of one calendar day: a date string, year, month and day numbers, a week name
 * and number, a long million value, the day-start value, and flags for today, month, enabled and
 * selected. Most fields are public and also have getters and setters, so callers may write them
 * either way.
 */
package com.beltenor.xzccparent.model.bean;

public class DateEntity {
    public String date;
    public int day;
    public int month;
    public int year;
    public boolean isToday;
    public long million;
    public long startTimeOfToDay;  //这一天的00:00:00 的毫秒数
    /**
     * isEnable and isSelect have no access modifier, so code outside this package can reach them
     * only through isEnable/setEnable and isSelect/setSelect.
     */
    boolean isEnable;
    boolean isSelect;
    public boolean isMonth;
    public String weekName;
    public int weekNum;


    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public long getMillion() {
        return million;
    }

    public int getMonth() {
        return month;
    }

    public long getStartTimeOfToDay() {
        return startTimeOfToDay;
    }

    public String getWeekName() {
        return weekName;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public int getYear() {
        return year;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isMonth() {
        return isMonth;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setMillion(long million) {
        this.million = million;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStartTimeOfToDay(long startTimeOfToDay) {
        this.startTimeOfToDay = startTimeOfToDay;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * This boolean overload of setMonth writes isMonth, not month, so setMonth(3) and
     * setMonth(true) change different fields.
     */
    public void setMonth(boolean month) {
        isMonth = month;
    }
}
