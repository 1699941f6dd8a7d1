/* Stand-in for the Aliyun RTC SDK's AliSubscriberInfo (not served by any registry): the app only receives arrays of
 * it in AliRtcEngineNotify.onParticipantSubscribeNotify and reads nothing from them. */
package org.webrtc.alirtcInterface;

public class AliSubscriberInfo {
}
