/*
 * Carries an after-sale id and message content. Unlike most requests here, the path is not fixed:
 * the caller gives it to the constructor, which passes it to CommonRequest.
 */
package com.beltenor.xzccparent.model.request;

public class MessageSubmitRequest extends CommonRequest {

    private String afterSaleId;
    private String content;

    public MessageSubmitRequest(String url) {
        super(url);
    }

    public String getAfterSaleId() {
        return afterSaleId;
    }

    public String getContent() {
        return content;
    }

    public void setAfterSaleId(String afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
