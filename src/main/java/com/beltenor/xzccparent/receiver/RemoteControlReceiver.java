/*
 * Takes the key event from the broadcast and looks only at key-up events. It ignores key-down
 * events and broadcasts that carry no key event.
 */
package com.beltenor.xzccparent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * 检测远程按键指令
 */
public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            keyEvent.getKeyCode();
        }
    }
}
