/*
 * Holds three lists of CEAskOrderItemBean named goodList, shareList and timeList. Each is set and
 * returned by reference, with no copying.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class CEAskOrderListBean {

    /**
     * Each list may be null until set. Nothing here stops the same item objects from appearing in
     * more than one list.
     */
    private List<CEAskOrderItemBean> goodList;
    private List<CEAskOrderItemBean> shareList;
    private List<CEAskOrderItemBean> timeList;

    public List<CEAskOrderItemBean> getGoodList() {
        return goodList;
    }

    public List<CEAskOrderItemBean> getShareList() {
        return shareList;
    }

    public List<CEAskOrderItemBean> getTimeList() {
        return timeList;
    }

    public void setGoodList(List<CEAskOrderItemBean> goodList) {
        this.goodList = goodList;
    }

    public void setShareList(List<CEAskOrderItemBean> shareList) {
        this.shareList = shareList;
    }

    public void setTimeList(List<CEAskOrderItemBean> timeList) {
        this.timeList = timeList;
    }
}
