package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for a page of points history (not in the checkout). The path is not
 * known from the code; it is chosen like its siblings' (/api/mine/user/score/total).
 */
public class IntegralDetailRequest extends RequestBase {
    private int pageIndex;

    @Override
    public String getUrl() {
        return "/api/mine/user/score/list";
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
