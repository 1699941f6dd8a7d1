/* Stand-in for RongCloud IMLib's RongCoreClient (not served by any registry): the two switches
 * the app sets. Neither has anything to act on in-process: there is no other device to kick, and
 * the in-process server (ImStore.deliver) never sends one message twice. */
package io.rong.imlib;

public class RongCoreClient {
    private static final RongCoreClient instance = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return instance;
    }

    public void setReconnectKickEnable(boolean enable) {
        // one in-process client
    }

    public void setCheckDuplicateMessage(boolean enable) {
        // every delivered message has a new UId
    }
}
