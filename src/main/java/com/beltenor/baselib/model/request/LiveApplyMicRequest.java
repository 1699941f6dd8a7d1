/*
 * Request built from one id passed to the constructor, with no setters, that returns the mic apply
 * path.
 */
package com.beltenor.baselib.model.request;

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
