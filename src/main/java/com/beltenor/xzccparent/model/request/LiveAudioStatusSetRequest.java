package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

/**
 * Stand-in for the request that sets a live-room microphone (status 0 open, 1 closed) (not in the
 * checkout). The path is not known from the code; it is chosen like its siblings'
 * (/api/live/room/audio/status/get, /api/live/room/camera/status/set).
 */
public class LiveAudioStatusSetRequest extends RequestBase {
    private String id;
    private int status;

    @Override
    public String getUrl() {
        return "/api/live/room/audio/status/set";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Told the status the server stored.
     */
    public interface Callback {
        void success(int status);

        void fail();
    }
}
