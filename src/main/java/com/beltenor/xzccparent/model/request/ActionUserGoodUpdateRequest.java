/*
 * Request for "/api/action/user/good/update" pairing an actionUserGoodId with a playSec value; the
 * matching start request carries a plain id field instead.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ActionUserGoodUpdateRequest extends RequestBase {

    private String actionUserGoodId;
    /**
     * Boxed Integer, so it stays null until setPlaySec is called.
     */
    private Integer playSec;


    public String getActionUserGoodId() {
        return this.actionUserGoodId;
    }

    public Integer getPlaySec() {
        return this.playSec;
    }

    @Override
    public String getUrl() {
        return "/api/action/user/good/update";
    }

    public void setActionUserGoodId(String actionUserGoodId) {
        this.actionUserGoodId = actionUserGoodId;
    }

    public void setPlaySec(Integer playSec) {
        this.playSec = playSec;
    }
}
