/*
 * Wraps lists of LiveListBean entries; historyList and liveList are set and returned as whole list
 * references, and each is null until set.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class LiveListRootBean {

    private List<LiveListBean> historyList;

    private List<LiveListBean> liveList;

    private List<LiveListBean> goodLiveListBean;

    public List<LiveListBean> getHistoryList() {
        return historyList;
    }

    public List<LiveListBean> getLiveList() {
        return liveList;
    }

    public void setHistoryList(List<LiveListBean> historyList) {
        this.historyList = historyList;
    }

    public void setLiveList(List<LiveListBean> liveList) {
        this.liveList = liveList;
    }
}
