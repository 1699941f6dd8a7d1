/*
 * Request for "/api/action/user/midea/update" pairing an actionUserMideaId with a playSec value;
 * the matching start request carries a plain id field instead.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ActionUserMideaUpdateRequest extends RequestBase {

    private String actionUserMideaId;
    /**
     * Boxed Integer, so it stays null until setPlaySec is called.
     */
    private Integer playSec;


    public String getActionUserMideaId() {
        return this.actionUserMideaId;
    }

    public Integer getPlaySec() {
        return this.playSec;
    }

    @Override
    public String getUrl() {
        return "/api/action/user/midea/update";
    }

    public void setActionUserMideaId(String actionUserMideaId) {
        this.actionUserMideaId = actionUserMideaId;
    }

    public void setPlaySec(Integer playSec) {
        this.playSec = playSec;
    }
}
