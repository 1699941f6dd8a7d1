/* Stand-in for LiteAV's TXLivePlayConfig (the served LiteAVSDK_TRTC needs native libraries that don't load here): how
 * often and how far apart TXLivePlayer retries a stream it cannot reach. */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    int connectRetryCount = 3;
    int connectRetryInterval = 3;
    boolean enableAEC;

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    /** Seconds between two attempts. */
    public void setConnectRetryInterval(int seconds) {
        connectRetryInterval = seconds;
    }

    public void setEnableAEC(boolean enable) {
        enableAEC = enable;
    }
}
