package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for the Q&A questions of a category (not in the checkout). The path is
 * not known from the code; it is chosen like its siblings' (/api/ask/info/show,
 * /api/ask/type/list).
 */
public class CEAskListRequest extends RequestBase {
    private String typeId;

    @Override
    public String getUrl() {
        return "/api/ask/info/list";
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
