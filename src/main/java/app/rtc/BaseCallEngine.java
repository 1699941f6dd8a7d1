package app.rtc;

import app.api.ChatManager;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.o2_2;

/**
 * Holds the context and registers for incoming messages on init. Messages that arrive with a
 * ReceivedProfile go through o2_2.a.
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
        // Returns whatever o2_2.a returns, unchanged.
        return o2_2.a(this, message, receivedProfile);
    }
    
    @Override
    public void release() {
        // Resets RtcManager's client. CallEngine calls this after stopping its service.
        RtcManager.getInstance().getClient().reset();
    }
    
}
