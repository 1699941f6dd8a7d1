package app.rtc;

import app.api.ChatManager;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

/**
 * Holds the context and registers for incoming messages on init. Messages that arrive with a
 * ReceivedProfile go through the listener interface's default onReceived(Message, ReceivedProfile).
 */
public abstract class BaseCallEngine implements RtcEngineApi, RongIMClient.OnReceiveMessageListener {
    
    protected Context context;
    
    protected BaseCallEngine() {
    }
    
    @Override
    public void init(Context context) {
        // Kept for subclasses, and null until init runs.
        this.context = context;
        ChatManager.getInstance().addReceiveListener(this);
    }
    
    
    @Override
    public boolean onReceived(Message message, ReceivedProfile receivedProfile) {
        // Returns whatever the interface's default method returns, unchanged.
        return RongIMClient.OnReceiveMessageListener.super.onReceived(message, receivedProfile);
    }
    
    @Override
    public void release() {
        // Resets RtcManager's client. CallEngine calls this after stopping its service.
        RtcManager.getInstance().getClient().reset();
    }
    
}
