/*
 * Wraps one page of MsgGoodBean items with hasNext and pageIndex, both stored as strings, so a
 * caller paging through results must interpret that text itself. The list is stored and returned
 * by reference.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class MsgGoodRootBean {
    private String hasNext;
    private List<MsgGoodBean> list;
    private String pageIndex;

    public String getHasNext() {
        return hasNext;
    }

    public List<MsgGoodBean> getList() {
        return list;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<MsgGoodBean> list) {
        this.list = list;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
