/* Stand-in for the Aliyun RTC SDK's AliParticipantInfo (not served by any registry): the app only receives arrays of
 * it in AliRtcEngineNotify.onParticipantUnsubscribeNotify and reads nothing from them. */
package org.webrtc.alirtcInterface;

public class AliParticipantInfo {
}
