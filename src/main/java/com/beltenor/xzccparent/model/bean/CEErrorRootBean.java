/*
 * Describes one entry with an id, a name, a type, an orderNo and its OptionListBean options.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class CEErrorRootBean {

    private String id;
    private String name;
    /**
     * type and orderNo are Integer wrappers, so they stay null when unset. Unboxing them into int
     * without a null check throws NullPointerException.
     */
    private Integer type;
    private Integer orderNo;
    /**
     * optionList is returned by reference, so changes made through getOptionList alter this bean's
     * state.
     */
    private List<OptionListBean> optionList;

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
