/*
 * Carries a room id, an int status and a target user id for the live user unmute path. All three
 * are set only through the setters.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class LiveAcceptUnMuteRequest extends RequestBase {

    /**
     * id : string
     * status : 0
     * targetUserId : string
     */

    private String id;
    /**
     * status defaults to 0, so a caller that skips setStatus leaves it at 0.
     */
    private int status;
    private String targetUserId;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    @Override
    public String getUrl() {

        return "/api/live/user/unmute";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
