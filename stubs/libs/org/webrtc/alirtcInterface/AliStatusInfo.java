/* Stand-in for the Aliyun RTC SDK's AliStatusInfo (not served by any registry): one participant's media status, as
 * reported by AliRtcEngineNotify.onParticipantStatusNotify. */
package org.webrtc.alirtcInterface;

public class AliStatusInfo {
    public String user_id;
    public AliUserStatus status = new AliUserStatus();

    public static class AliUserStatus {
        public boolean mic_open;
        public boolean cam_open;
        public boolean mic_interrupted;
        public boolean audio_disabled;
        public boolean video_disabled;
    }
}
