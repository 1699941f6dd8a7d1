/*
 * Handles status bar notification buttons by reading the intent's "extra" string. play_pause calls
 * play with the shared player's current media. close stops the player if it is idle and closes the
 * chat client. next and before do nothing. Intents without an action are ignored.
 */
package com.beltenor.xzccparent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.audio.AudioPlayerManager;
import app.audio.ChatClient;

public class StatusBarReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String extra = intent.getStringExtra("extra");
        if (TextUtils.equals(extra, "next")) {

        } else if (TextUtils.equals(extra, "before")) {

        } else if (TextUtils.equals(extra, "play_pause")) {
            AudioPlayerManager.getInstance().play(AudioPlayerManager.getInstance().getCurrentMedia());
        } else if (TextUtils.equals(extra, "close")) {
            AudioPlayerManager.getInstance().stopIfIdle();
            ChatClient.getInstance().close();
        }
    }
}
