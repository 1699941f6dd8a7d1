/*
 * Holds several int counters and a list of MailItemBean entries, each field with a plain getter
 * and setter; the counters default to 0 and the list to null until set.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class MailListBean {
    private int classNum;
    private int goodNum;
    private int jobNum;
    private int pushNum;
    private int topictNum;
    private int sysPushNum;

    public int getSysPushNum() {
        return sysPushNum;
    }

    public void setSysPushNum(int sysPushNum) {
        this.sysPushNum = sysPushNum;
    }

    /**
     * Returned and replaced as a whole reference, so changes made to the list a caller gets back
     * show up in this object.
     */
    private List<MailItemBean> otherList;

    public int getClassNum() {
        return classNum;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public int getJobNum() {
        return jobNum;
    }

    public List<MailItemBean> getOtherList() {
        return otherList;
    }

    public int getPushNum() {
        return pushNum;
    }

    public int getTopictNum() {
        return topictNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setJobNum(int jobNum) {
        this.jobNum = jobNum;
    }

    public void setOtherList(List<MailItemBean> otherList) {
        this.otherList = otherList;
    }

    public void setPushNum(int pushNum) {
        this.pushNum = pushNum;
    }

    public void setTopictNum(int topictNum) {
        this.topictNum = topictNum;
    }
}
