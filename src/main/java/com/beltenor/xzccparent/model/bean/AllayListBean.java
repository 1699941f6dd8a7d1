/*
 * Carries one page of AllayQuestionBean items together with the paging numbers hasNext, pageIndex
 * and total. They are stored as given, with no check between them.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class AllayListBean {

    private int hasNext;
    private int pageIndex;
    private int total;
    /**
     * list stays null until setList is called. getList returns that same reference, not a copy.
     */
    private List<AllayQuestionBean> list;

    public int getHasNext() {
        return hasNext;
    }

    public List<AllayQuestionBean> getList() {
        return list;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotal() {
        return total;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<AllayQuestionBean> list) {
        this.list = list;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
