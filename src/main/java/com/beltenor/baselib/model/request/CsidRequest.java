/*
 * CommonRequest that adds a csid value; the caller supplies both the csid and the endpoint path at
 * construction.
 */
package com.beltenor.baselib.model.request;

public class CsidRequest extends CommonRequest {

    private String csid;

    public CsidRequest(String csid, String url) {
        super(url);
        this.csid = csid;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }
}
