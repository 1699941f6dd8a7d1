package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request that takes the viewer off the mic (not in the checkout). The path is
 * not known from the code; it is chosen like its siblings' (/api/live/room/apply/mic,
 * /api/live/room/apply/cancel).
 */
public class LiveDownMicCancelRequest extends RequestBase {
    private String id;

    @Override
    public String getUrl() {
        return "/api/live/room/down/mic";
    }

    public void setId(String id) {
        this.id = id;
    }
}
