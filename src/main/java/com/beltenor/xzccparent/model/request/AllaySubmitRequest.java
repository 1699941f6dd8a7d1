package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request that asks an anonymous question (not in the checkout). The path is not
 * known from the code; it is chosen like its siblings' (/api/individual/allay/show).
 */
public class AllaySubmitRequest extends RequestBase {
    private String question;

    @Override
    public String getUrl() {
        return "/api/individual/allay/submit";
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
