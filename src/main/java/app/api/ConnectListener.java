/*
 * Handles the result of one connect attempt: success goes to the caller's callback. A bad token or
 * a timeout fetches a new token and reconnects once when retry is allowed; other errors are
 * reported as their numeric code.
 */
package app.api;

import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

import app.util.AppLog;
import app.util.ImLogTag;

import common.ActionCallback;

class ConnectListener extends RongIMClient.ConnectCallback {
    ConnectListener(ChatManager chatManager, ActionCallback<String> callback, boolean refetchFlag, String userId) {
        this.chatManager = chatManager;
        this.callback = callback;
        this.allowRetry = refetchFlag;
        this.userId = userId;
    }
    final ChatManager chatManager;
    final ActionCallback<String> callback;
    final boolean allowRetry;
    final String userId;

    @Override
    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {
        AppLog.infoWithTag(ImLogTag.TAG, "onDatabaseOpened:" + code.name());
    }

    @Override
    public void onError(RongIMClient.ConnectionErrorCode errorCode) {
        // TimeOut 和 Token incorrect 时重新获取 token 后重连
        AppLog.infoWithTag(ImLogTag.TAG, "connect error - code:" + errorCode.getValue());
        if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) || errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT)) {
            if (allowRetry) {
                // Prefers the SDK's current user id and falls back to the id given to connect when
                // it is empty.
                String uid = chatManager.getCurrentUserId2();
                if (TextUtils.isEmpty(uid)) {
                    uid = userId;
                }
                // The reconnect made by TokenCallback passes retry false, so a timeout followed by
                // a second timeout ends in onFail with the code.
                chatManager.fetchToken(uid, new TokenCallback(this));
            } else {
                if (callback != null) {
                    callback.onFail(errorCode.getValue());
                }
            }

        } else if (callback != null) {
            callback.onFail(errorCode.getValue());
        }
    }

    @Override
    public void onSuccess(String userId) {
        callback.onSuccess(userId);
    }
}
