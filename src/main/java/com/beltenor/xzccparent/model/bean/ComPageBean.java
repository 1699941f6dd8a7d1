/*
 * Holds one page of results: that page's items, a pageIndex kept as a String and an int hasNext
 * flag.
 */
package com.beltenor.xzccparent.model.bean;

import java.util.List;

public class ComPageBean<T> {
    /**
     * An int rather than a boolean, and 0 when never set.
     */
    private int hasNext;
    private String pageIndex;
    private List<T> list;

    public int getHasNext() {
        return hasNext;
    }

    public List<T> getList() {
        return list;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
