/*
 * CommonRequest that also holds a csid, passed in with the url at construction and changeable
 * later through setCsid.
 */
package com.beltenor.xzccparent.model.request;

public class CsidRequest extends CommonRequest {

    private String csid;

    public CsidRequest(String csid,String url) {
        super(url);
        this.csid = csid;
    }

    public String getCsid() {
        return this.csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }
}
