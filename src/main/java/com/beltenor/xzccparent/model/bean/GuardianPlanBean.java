/*
 * Plain mutable holder grouping a NearGuardianPlanBean, an OrderInfoBean and a list of HistoryBean
 * entries; each accessor only reads or replaces one field, with no copying, validation or null
 * handling.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class GuardianPlanBean {

    private NearGuardianPlanBean nearIndividual;
    private OrderInfoBean orderInfo;
    private List<HistoryBean> history;


    public List<HistoryBean> getHistory() {
        return history;
    }

    /**
     * The list reference is stored as given, so changes made later through the caller's list show
     * up here too.
     */
    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public NearGuardianPlanBean getNearIndividual() {
        return nearIndividual;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setNearIndividual(NearGuardianPlanBean nearIndividual) {
        this.nearIndividual = nearIndividual;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }


}
