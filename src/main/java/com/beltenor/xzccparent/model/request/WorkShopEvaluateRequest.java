/*
 * Posts an evaluation text for the item with the given id to a fixed path, with both values sent
 * as JSON fields.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class WorkShopEvaluateRequest extends RequestBase {
    /**
     * These two fields are package-private rather than private, so code in this package can read
     * or write them without the accessors.
     */
    String id;
    String evaluateContent;

    public String getEvaluateContent() {
        return this.evaluateContent;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public String getUrl() {
        return "/api/atelier/info/apply/evaluate";
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setId(String id) {
        this.id = id;
    }
}
