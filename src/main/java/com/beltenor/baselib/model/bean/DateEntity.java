/*
 * Describes one day: its date text, year, month and day numbers, two timestamps, weekday number
 * and name, and flags for today, month, selection and enabled state. Every value is set from
 * outside, and nothing is computed here.
 */
package com.beltenor.baselib.model.bean;

public class DateEntity {
    public String date;
    /**
     * Plain ints with no range checks; they are not derived from million or startTimeOfToDay.
     */
    public int month;
    public int day;
    public int year;
    public long million;//时间戳
    public long startTimeOfToDay;//当前天零点的（毫秒）时间戳
    public int weekNum;//某天为周几
    public boolean isToday;//是否当天时间
    public String weekName;
    public boolean isMonth;
    /**
     * Package-private and false by default. Outside the package they are reached only through
     * isSelect/setSelect and isEnable/setEnable.
     */
    boolean isSelect,isEnable;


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



    /**
     * The two setMonth overloads write different fields, and the argument type picks which:
     * setMonth(true) sets the isMonth flag, and setMonth(3) sets month to 3.
     */
    public void setMonth(boolean month) {
        isMonth = month;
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
}
