/*
 * Holds a room id fixed in the constructor and returns the room show path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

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
