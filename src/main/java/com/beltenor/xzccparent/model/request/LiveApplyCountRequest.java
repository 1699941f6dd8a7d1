/*
 * Takes the id at construction and returns the apply count path. It also declares a callback pair
 * whose success method receives an int status.
 */
package com.beltenor.xzccparent.model.request;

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
        void success(int status);

        void fail();
    }

}
