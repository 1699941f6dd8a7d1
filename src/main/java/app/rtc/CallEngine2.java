/*
 * Declares the engine contract that call and live screens drive. It covers mute, speaker and
 * camera controls, showing and removing each user's view, joining and leaving a channel, and
 * setting up from call or live data. It builds on the lifecycle and listener methods of
 * RtcEngineApi. RtcManager implements it by forwarding each call to whichever engine it holds.
 */
package app.rtc;

import android.content.Context;

import com.beltenor.xzccparent.model.bean.CallInviteUserBean;
import com.beltenor.xzccparent.model.bean.CallShowBean;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.live.LiveDetailBean;

public interface CallEngine2<T> extends RtcEngineApi {
    void resetState();
    boolean isMuted();
    boolean muteLocal(boolean mute);

    void setSpeakerOn(boolean on);
    boolean isSpeakerOn();
    boolean setCameraOn(boolean on);

    ChartUserBean getLocalUser();
    ChartUserBean getUser(String userId);
    void showUserView(Context context, ChartUserBean seat);
    void leaveChannel();

    void initCall(CallShowBean data);
    void updateMedia(boolean audioOn, boolean videoOn);
    void addInvitee(CallInviteUserBean data);

    boolean isConnected();

    void removeUserView(ChartUserBean seat);

    void startPreview();

    boolean switchCamera();
    void setPublishFlags(boolean mutePublish, boolean muteSubscribe, boolean issueKey);

    void joinChannel(Context context, String id);

    void initLive(LiveDetailBean item);

    boolean setLocalVideo(boolean open);
}
