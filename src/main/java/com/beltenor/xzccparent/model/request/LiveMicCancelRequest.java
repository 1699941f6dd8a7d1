/*
 * Holds an id fixed at construction for the apply cancel path. It also declares a callback whose
 * success and fail methods take no arguments.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class LiveMicCancelRequest extends RequestBase {

    String id;

    public LiveMicCancelRequest(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/apply/cancel";
    }

    public interface CancelCallback {
        void success();

        void fail();
    }

}
