package com.beltenor.xzccparent.model.live;

/**
 * Aliyun RTC credentials the server issues with a call or live room; the app copies them into an
 * AliRtcAuthInfo to join the channel.
 */
public class AliRtcInfo {
    public String appId;
    public String nonce;
    public long timestamp;
    public String userId;
    public String[] gslb;
    public String token;
}
