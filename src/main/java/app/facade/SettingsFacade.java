/*
 * Sends settings data through sender objects owned by one shared instance from getInstance.
 * sendString and sendArray reuse the same argsSender: each sets its mode and one payload and
 * clears the other before send, so no value from a previous call is carried over. sendPair sets
 * key and value on stringSender before send. Each method returns the sender's send result.
 */
package app.facade;

import android.content.Context;

import app.sender.ArgsSetter;
import app.sender.ArraySetter;
import app.sender.ExtraSender;
import app.sender.FlagSender;
import app.sender.StringSender;
import app.sender.TypedSender;

public class SettingsFacade {
    
    private final StringSender stringSender = new StringSender();
    
    private final TypedSender typedSender = new TypedSender();
    
    private final FlagSender flagSender = new FlagSender();
    
    private final ArraySetter arraySender = new ArraySetter();
    
    private final ExtraSender extraSender = new ExtraSender();
    
    private final ArgsSetter argsSender = new ArgsSetter();
    
    private SettingsFacade() {
    }
    
    public static SettingsFacade getInstance() {
        return SingletonHolder.instance;
    }
    
    public boolean sendString(Context context, String message) {
        // mode 2: text payload
        argsSender.setMode(2);
        argsSender.setIntArgs(null);
        argsSender.setText(message);
        return argsSender.send(context);
    }
    
    public boolean sendPair(Context context, String key, String value) {
        stringSender.setKey(key);
        stringSender.setValue(value);
        return stringSender.send(context);
    }
    
    public boolean sendArray(Context context, int... params) {
        // mode 1: int array payload
        argsSender.setMode(1);
        argsSender.setIntArgs(params);
        argsSender.setText(null);
        return argsSender.send(context);
    }
    
    
    /**
     * This class is loaded only when getInstance first reads instance, so the facade is created
     * lazily and only once, and class initialization keeps two racing threads from each building
     * one.
     */
    private abstract static class SingletonHolder {
        
        private static SettingsFacade instance = new SettingsFacade();
        
    }
    
}
