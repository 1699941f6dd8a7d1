/*
 * Groups an order, the nearest individual plan and a history list into one object. Each part is
 * null until set.
 */
package com.beltenor.baselib.model.bean;

import java.util.List;

public class GuardianPlanBean {

    private OrderInfoBean orderInfo;
    private NearGuardianPlanBean nearIndividual;
    /**
     * Kept and returned by reference, not copied, so callers share the same list.
     */
    private List<HistoryBean> history;

    public List<HistoryBean> getHistory() {
        return history;
    }

    public NearGuardianPlanBean getNearIndividual() {
        return nearIndividual;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public void setNearIndividual(NearGuardianPlanBean nearIndividual) {
        this.nearIndividual = nearIndividual;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }


}
