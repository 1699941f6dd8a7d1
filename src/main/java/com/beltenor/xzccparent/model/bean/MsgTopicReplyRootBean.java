/*
 * Wraps one page of MsgTopicReplyBean entries with hasNext and pageIndex kept as strings, the same
 * shape as the other root beans. setList stores the given list itself, so later changes to that
 * list show through getList.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class MsgTopicReplyRootBean {
    private String hasNext;
    private List<MsgTopicReplyBean> list;
    private String pageIndex;

    public String getHasNext() {
        return hasNext;
    }

    public List<MsgTopicReplyBean> getList() {
        return list;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<MsgTopicReplyBean> list) {
        this.list = list;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
