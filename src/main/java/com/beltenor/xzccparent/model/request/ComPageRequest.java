package com.beltenor.xzccparent.model.request;

/**
 * Stand-in for the paged request of a caller-chosen path (not in the checkout), like
 * ComIdRequest: pageIndex starts at 1.
 */
public class ComPageRequest extends CommonRequest {
    private int pageIndex = 1;

    public ComPageRequest(String url) {
        super(url);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
