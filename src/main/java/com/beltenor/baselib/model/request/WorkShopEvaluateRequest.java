/*
 * Request model that pairs an id with evaluation text and returns the fixed apply evaluate path
 * from getUrl; both fields start as null.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class WorkShopEvaluateRequest extends RequestBase {

    String evaluateContent;
    String id;

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getId() {
        return id;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/atelier/info/apply/evaluate";
    }
}
