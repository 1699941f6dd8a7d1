/* Stand-in for Aliyun RTC's AliRtcAuthInfo (not served by any registry): the credentials and channel passed to
 * AliRtcEngine.joinChannel. */
package com.alivc.rtc;

public class AliRtcAuthInfo {
    String appId;
    String nonce;
    long timestamp;
    String userId;
    String[] gslb;
    String token;
    String channelId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
