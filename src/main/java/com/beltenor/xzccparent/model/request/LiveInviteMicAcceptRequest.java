/*
 * Carries only an id, set through setId, for the accept mic path; the refuse request has the same
 * shape.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class LiveInviteMicAcceptRequest extends RequestBase {

    /**
     * id : string
     */

    private String id;

    public String getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return "/api/live/accept/mic";
    }

    public void setId(String id) {
        this.id = id;
    }
}
