/*
 * Reads the KeyEvent carried in a media-button broadcast and looks at it only when the key is
 * released. A missing event or a key press is ignored.
 */
package com.beltenor.baselib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        //识别按键消息
        if (null != event && event.getAction() == KeyEvent.ACTION_UP) {
            event.getKeyCode();
        }
    }
}
