/*
 * Request whose id is fixed at construction, with no setter, and whose getUrl returns the room
 * show path.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * 直播间详情
 */
public class LiveDetailRequest extends RequestBase {

    String id;

    public LiveDetailRequest(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/show";
    }
}
