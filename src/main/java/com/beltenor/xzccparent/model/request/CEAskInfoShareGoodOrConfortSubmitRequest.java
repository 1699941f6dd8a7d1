/*
 * Request whose url is given at construction through CommonRequest, carrying a shareId and an int
 * type.
 */
package com.beltenor.xzccparent.model.request;

public class CEAskInfoShareGoodOrConfortSubmitRequest extends CommonRequest {
    private String shareId;
    private int type;


    /**
     * The id argument is stored as shareId, and the url goes to CommonRequest, which returns it
     * from getUrl.
     */
    public CEAskInfoShareGoodOrConfortSubmitRequest(String id,int type,String url) {
        super(url);
        this.shareId = id;
        this.type = type;
    }
    public String getShareId() {
        return this.shareId;
    }

    public int getType() {
        return this.type;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
