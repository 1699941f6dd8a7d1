package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for a course's catalogue (not in the checkout). The path is not known
 * from the code; it is chosen like its siblings' (/api/curriculum/list).
 */
public class ClassCatalogRequest extends RequestBase {
    private String id;

    @Override
    public String getUrl() {
        return "/api/curriculum/catalog/list";
    }

    public void setId(String id) {
        this.id = id;
    }
}
