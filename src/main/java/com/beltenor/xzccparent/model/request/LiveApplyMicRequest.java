/*
 * Holds an id fixed at construction, with no setter, and returns the apply mic path.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class LiveApplyMicRequest extends RequestBase {

    String id;

    public LiveApplyMicRequest(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/apply/mic";
    }

}
