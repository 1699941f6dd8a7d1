/*
 * Keeps the session, listener set, chat user data and active flag in static fields shared by every
 * subclass instance, while context, beauty levels, mode and the audio and video switches belong to
 * each instance. Subclasses supply setup, which the constructor runs and which getChartUser runs
 * again while chartUser is null. start marks the session active, and reset2 clears the shared
 * state.
 */
package app.api;

import android.content.Context;

import app.rtc.RtcListener;

import com.tencent.trtc.TRTCCloudListener;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.live.RtcSession;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class RtcBaseListener extends TRTCCloudListener {
    protected static RtcSession rtcSession = new RtcSession();
    protected static Set<RtcListener> rtcListeners = new HashSet<>();
    protected static ChartUserBean chartUser;
    protected static Map<String, ChartUserBean> chartUserMap = new HashMap<>();
    protected static boolean sessionActive = false;
    protected Context context;
    protected int beautyLevel;
    protected int ruddyLevel;
    protected int whitenessLevel;
    private int mode;
    public boolean audioEnabled = true;
    public boolean videoEnabled = true;

    /**
     * setup runs from this constructor before any subclass field initializer, so it must not
     * depend on subclass fields.
     */
    protected RtcBaseListener() {
        setup();
    }

    protected abstract void setup();

    public void addListener(RtcListener listener) {
        rtcListeners.add(listener);
    }

    public Set<RtcListener> getListeners() {
        return rtcListeners;
    }

    public ChartUserBean getChartUser() {
        if (chartUser == null) {
            setup();
        }
        return chartUser;
    }

    public int getMode() {
        return mode;
    }


    public Map<String, ChartUserBean> getChartUserMap() {
        return chartUserMap;
    }

    public RtcSession getRtcSession() {
        return rtcSession;
    }

    /** The session both engines share, without creating either of them. */
    public static RtcSession sharedSession() {
        return rtcSession;
    }

    public void init(Context c) {
        // Only the application context is kept, so no activity passed in is held here.
        context = c.getApplicationContext();
    }

    public void start(Context activity) {
        sessionActive = true;
        setMode(0);
    }

    /**
     * Because the fields are static, this clears listeners and session for every instance, not
     * only this one; chartUser is reset but not dropped.
     */
    protected void reset2() {
        if (chartUser != null) {
            chartUser.reset();
        }
        rtcListeners.clear();
        rtcSession.reset();
        sessionActive = false;
    }

    public void removeListener(RtcListener listener) {
        rtcListeners.remove(listener);
    }

    /**
     * The arguments come as beauty, whiteness, ruddy, which differs from the order the fields are
     * assigned in.
     */
    public void setVideoParams(int beautyLevel, int whitenessLevel, int ruddyLevel) {
        this.beautyLevel = beautyLevel;
        this.ruddyLevel = ruddyLevel;
        this.whitenessLevel = whitenessLevel;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEnabled(boolean video, boolean audio) {
        videoEnabled = video;
        audioEnabled = audio;
    }
}
