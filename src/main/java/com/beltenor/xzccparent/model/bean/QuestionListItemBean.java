/*
 * Describes one question by its id, name, order number and type code, together with the list of
 * OptionListBean choices that belong to it.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class QuestionListItemBean {

    private String id;
    private String name;

    private List<OptionListBean> optionList;
    /**
     * Both fields are boxed Integer and stay null when unset, so comparing or unboxing them needs
     * a null check first.
     */
    private Integer orderNo, type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<OptionListBean> getOptionList() {
        return optionList;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public Integer getType() {
        return type;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionList(List<OptionListBean> optionList) {
        this.optionList = optionList;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
