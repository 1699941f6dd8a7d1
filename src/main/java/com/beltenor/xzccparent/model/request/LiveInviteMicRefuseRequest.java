/*
 * Carries only an id, set through setId, for the refuse mic path; the accept request has the same
 * shape.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class LiveInviteMicRefuseRequest extends RequestBase {

    /**
     * id : string
     */

    private String id;

    public String getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return "/api/live/refuse/mic";
    }

    public void setId(String id) {
        this.id = id;
    }
}
