/*
 * Wraps one page of MsgJobBean entries with string hasNext and pageIndex values, the same shape as
 * MsgGoodRootBean. The list reference is kept exactly as passed to setList and returned unchanged.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class MsgJobRootBean {
    private String hasNext;
    private List<MsgJobBean> list;
    private String pageIndex;

    public String getHasNext() {
        return hasNext;
    }

    public List<MsgJobBean> getList() {
        return list;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<MsgJobBean> list) {
        this.list = list;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
