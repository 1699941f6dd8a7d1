/* Stand-in for the vivo push SDK's PushClientManager (not served by any registry): takes the results the push service
 * sends back for the app's requests. The stand-in has no push service and no pending requests, so it logs them. */
package com.vivo.push;

import com.vivo.push.util.LogUtil;

import java.util.Arrays;

public final class PushClientManager {
    private static final PushClientManager INSTANCE = new PushClientManager();

    public static PushClientManager getInstance() {
        return INSTANCE;
    }

    public void onCommandResult(String requestId, int resultCode, Object... args) {
        LogUtil.info("PushClientManager", "result of " + requestId + " = " + resultCode + " " + Arrays.toString(args));
    }
}
