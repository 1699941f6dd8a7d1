/*
 * Groups a NearIndividualBean, a ConsultCallingModel, an OrderInfoBean and a HistoryBean list; the
 * shape matches GuardianPlanBean, with an added calling field and a different near-individual
 * type.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class IndividualCallBean  {

    private NearIndividualBean nearIndividual;
    private ConsultCallingModel calling;
    private OrderInfoBean orderInfo;
    /**
     * No field is initialized, so all four read null until set, and the history list is shared by
     * reference with whatever setHistory received.
     */
    private List<HistoryBean> history;

    public ConsultCallingModel getCalling() {
        return calling;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public NearIndividualBean getNearIndividual() {
        return nearIndividual;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setCalling(ConsultCallingModel calling) {
        this.calling = calling;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public void setNearIndividual(NearIndividualBean nearIndividual) {
        this.nearIndividual = nearIndividual;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }
}
