/*
 * Base engine contract: the shared RtcSession, media flags, pausing the publish, RtcListener
 * registration, and init, stop and release.
 */
package app.rtc;

import android.content.Context;

import com.beltenor.xzccparent.model.live.RtcSession;

public interface RtcEngineApi {
    RtcSession getRtcSession();
    void setMediaEnabled(boolean audioEnabled, boolean videoEnabled);
    void pausePublish();

    void addListener(RtcListener listener);
    void removeListener(RtcListener listener);


    void stopEngine();

    void init(Context context);
    void release();
}
