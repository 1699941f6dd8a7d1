/*
 * Request carrying an id given at construction and the apply count path, with a nested callback
 * that reports a count or a bare failure.
 */
package com.beltenor.baselib.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class LiveApplyCountRequest extends RequestBase {
    String id;

    public LiveApplyCountRequest(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/apply/count";
    }

    public interface CancelCallback {
        void success(int count);

        void fail();
    }
}
