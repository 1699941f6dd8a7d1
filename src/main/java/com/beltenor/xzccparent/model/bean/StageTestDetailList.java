/*
 * Holds one test question: an id, name, short title, alert message, order number, two int codes
 * and a list of StageTestDetailListOptionList choices. It has plain accessors and no logic.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class StageTestDetailList {

    private String alertMsg;
    /**
     * beanType and type are separate int codes, each 0 when unset, and this class does not tie one
     * to the other.
     */
    private int beanType;
    private String id;
    private String name;
    private List<StageTestDetailListOptionList> optionList;
    /**
     * orderNo is a String here, unlike the Integer orderNo in OptionListBean and
     * QuestionListItemBean, so comparing it directly compares text: "10" sorts before "9".
     */
    private String orderNo;
    private String smallTitle;
    private int type;

    public String getAlertMsg() {
        return alertMsg;
    }

    public int getBeanType() {
        return beanType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StageTestDetailListOptionList> getOptionList() {
        return optionList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public int getType() {
        return type;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionList(List<StageTestDetailListOptionList> optionList) {
        this.optionList = optionList;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
