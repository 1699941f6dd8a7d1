/* Stand-in for the Aliyun player SDK's PlayerConfig (not served by any registry). Defaults are the
 * SDK's documented ones. */
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    /** Network timeout in ms. */
    public int mNetworkTimeout = 15000;
    /** How often a failed connection is retried. */
    public int mNetworkRetryCount = 2;
}
