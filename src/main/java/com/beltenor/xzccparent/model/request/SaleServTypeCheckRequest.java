/*
 * Adds an after-sale type id to the comId and id, which the constructor hands straight to
 * ComIdRequest.
 */
package com.beltenor.xzccparent.model.request;

public class SaleServTypeCheckRequest extends ComIdRequest {

    private String afterTypeId;

    public SaleServTypeCheckRequest(String comId, String id) {
        super(comId, id);
    }

    public String getAfterTypeId() {
        return afterTypeId;
    }

    public void setAfterTypeId(String afterTypeId) {
        this.afterTypeId = afterTypeId;
    }
}
