/*
 * Turns wired-headset plug broadcasts and Bluetooth headset connection broadcasts into a
 * HeadsetInfo that holds the connected state and the headset type. It hands that HeadsetInfo to
 * one listener kept in a static field. Every instance shares that listener, so the last
 * setListener call wins. The headsetEventSeen flag is per instance, so each receiver instance
 * drops the first wired plug broadcast it gets.
 */
package com.beltenor.xzccparent.receiver;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.beltenor.xzccparent.model.bean.HeadsetInfo;

public class HeadsetPlugReceiver extends BroadcastReceiver {
    private static HeadsetListener listener;

    /**
     * 用来记录是否已收到第一次耳机插拔广播，第一次广播会被忽略
     */
    public boolean headsetEventSeen = false;

    public static void setListener(HeadsetListener listener) {
        HeadsetPlugReceiver.listener = listener;
    }

    public static interface HeadsetListener {
        void onHeadsetStateChanged(HeadsetInfo info);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HeadsetInfo headsetInfo = null;
        String action = intent.getAction();
        if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
            if (headsetEventSeen) {
                // State stays -1 when the extra is missing. That matches neither branch below, so
                // no event is sent.
                int state = -1;
                if (intent.hasExtra("state")) {
                    state = intent.getIntExtra("state", -1);
                }
                if (state == 1) {
                    headsetInfo = new HeadsetInfo(true, HeadsetInfo.HeadsetType.WiredHeadset);
                } else if (state == 0) {
                    headsetInfo = new HeadsetInfo(false, HeadsetInfo.HeadsetType.WiredHeadset);
                }
            } else {
                headsetEventSeen = true;
            }
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // Only the connected and disconnected states produce an event. Connecting,
            // disconnecting and a missing extra fall to default and send nothing.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
            switch (state) {
                case BluetoothProfile.STATE_CONNECTED:
                    headsetInfo = new HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp);
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    headsetInfo = new HeadsetInfo(false, HeadsetInfo.HeadsetType.BluetoothA2dp);
                    break;
                default:
                    break;
            }
        }
        // Nothing is delivered when the action is not recognised, the state is unknown, the first
        // wired broadcast was skipped, or no listener is set.
        if (headsetInfo != null && listener != null) {
            listener.onHeadsetStateChanged(headsetInfo);
        }
    }
}
