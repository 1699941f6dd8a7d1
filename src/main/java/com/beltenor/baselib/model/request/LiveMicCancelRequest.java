/*
 * Request built from an id at construction that returns the apply cancel path, with a nested
 * callback offering success and failure hooks that take no arguments.
 */
package com.beltenor.baselib.model.request;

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
