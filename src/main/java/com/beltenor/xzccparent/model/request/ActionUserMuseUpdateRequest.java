/*
 * Request for "/api/action/user/muse/update" pairing an actionUserMuseId with a playSec value; the
 * matching start request carries a plain id field instead.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ActionUserMuseUpdateRequest extends RequestBase {

    private String actionUserMuseId;
    /**
     * Boxed Integer, so it stays null until setPlaySec is called.
     */
    private Integer playSec;


    public String getActionUserMuseId() {
        return this.actionUserMuseId;
    }

    public Integer getPlaySec() {
        return this.playSec;
    }

    @Override
    public String getUrl() {
        return "/api/action/user/muse/update";
    }

    public void setActionUserMuseId(String actionUserMuseId) {
        this.actionUserMuseId = actionUserMuseId;
    }

    public void setPlaySec(Integer playSec) {
        this.playSec = playSec;
    }
}
