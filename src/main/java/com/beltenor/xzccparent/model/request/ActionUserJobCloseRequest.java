/*
 * Request for "/api/action/user/job/close" carrying only an actionUserJobId; getUrl returns that
 * fixed path and the id is set and read through plain accessors.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class ActionUserJobCloseRequest extends RequestBase {

    private String actionUserJobId;


    public String getActionUserJobId() {
        return this.actionUserJobId;
    }

    @Override
    public String getUrl() {
        return "/api/action/user/job/close";
    }

    public void setActionUserJobId(String actionUserJobId) {
        this.actionUserJobId = actionUserJobId;
    }
}
