/* Stand-in for RongCloud IMLib's OnReceiveMessageWrapperListener (not served by any registry):
 * a receive listener whose entry is onReceived(Message, ReceivedProfile); by default that hands
 * the message to onReceivedMessage. The int overload goes to the four-argument one. */
package io.rong.imlib.listener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

public abstract class OnReceiveMessageWrapperListener implements RongIMClient.OnReceiveMessageListener {
    public abstract void onReceivedMessage(Message message, ReceivedProfile profile);

    @Override
    public boolean onReceived(Message message, ReceivedProfile profile) {
        onReceivedMessage(message, profile);
        return false;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        return onReceived(message, left, false, false);
    }

    public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
        return false;
    }
}
