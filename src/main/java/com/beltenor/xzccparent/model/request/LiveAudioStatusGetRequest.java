/*
 * Asks for the audio status of one speaker in a room, by room id and speakUserId, at the audio
 * status get path. The nested Callback receives an int status on success and no value on fail.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;

public class LiveAudioStatusGetRequest extends RequestBase {
    public interface Callback{
        void success(int status);
        void fail();
    }

    /**
     * id : string
     * speakUserId : string
     */

    private String id;
    private String speakUserId;

    public String getId() {
        return id;
    }

    public String getSpeakUserId() {
        return speakUserId;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/audio/status/get";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSpeakUserId(String speakUserId) {
        this.speakUserId = speakUserId;
    }
}
