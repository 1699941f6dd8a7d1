/*
 * Request for "/api/action/user/back/update" pairing an actionUserBackId with a playSec value; the
 * matching start request carries a plain id field instead.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ActionUserBackUpdateRequest extends RequestBase {

    private String actionUserBackId;
    /**
     * Boxed Integer, so it stays null until setPlaySec is called.
     */
    private Integer playSec;


    public String getActionUserBackId() {
        return this.actionUserBackId;
    }

    public Integer getPlaySec() {
        return this.playSec;
    }

    @Override
    public String getUrl() {
        return "/api/action/user/back/update";
    }

    public void setActionUserBackId(String actionUserBackId) {
        this.actionUserBackId = actionUserBackId;
    }

    public void setPlaySec(Integer playSec) {
        this.playSec = playSec;
    }
}
