package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request for the shares of a Q&A question (not in the checkout). The path is not
 * known from the code; it is chosen like its siblings' (/api/ask/info/share/create).
 */
public class CEAskInfoShareRequest extends RequestBase {
    private String askId;

    @Override
    public String getUrl() {
        return "/api/ask/info/share/list";
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }
}
