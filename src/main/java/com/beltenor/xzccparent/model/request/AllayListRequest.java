package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the anonymous-question list request (not in the checkout). The path is not known
 * from the code; it is chosen like its siblings' (/api/individual/allay/show).
 */
public class AllayListRequest extends RequestBase {
    private int pageIndex;

    @Override
    public String getUrl() {
        return "/api/individual/allay/list";
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
