/* Stand-in for the vivo push SDK's PushMessageCallback (not served by any registry): how the SDK tells the app the
 * outcome of its requests; only the unbind result is used. */
package com.vivo.push.sdk;

import android.content.Context;

public interface PushMessageCallback {
    void onUnBind(Context context, int errorCode, String requestId);
}
