/*
 * Carries an after-sale submission: a type id, a cause, a description and an id, all strings that
 * stay null until set. The caller supplies the path to the constructor, which forwards it to
 * CommonRequest, so the same class can serve more than one path.
 */
package com.beltenor.xzccparent.model.request;

public class SaleServSubmitRequest extends CommonRequest {

    private String afterTypeId;
    private String cause;
    private String desc;
    private String id;

    public SaleServSubmitRequest(String url) {
        super(url);
    }

    public String getAfterTypeId() {
        return afterTypeId;
    }

    public String getCause() {
        return cause;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public void setAfterTypeId(String afterTypeId) {
        this.afterTypeId = afterTypeId;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }
}
