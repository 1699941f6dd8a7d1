/*
 * Turns wired-headset plug broadcasts and Bluetooth headset connection changes into HeadsetInfo
 * values and hands them to one static listener. The first ACTION_HEADSET_PLUG an instance receives
 * only sets initialized. Because that action is sticky, this first one is the copy replayed when
 * the receiver is registered. Other actions and unknown states produce nothing.
 */
package com.beltenor.baselib.receiver;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltenor.baselib.model.bean.HeadsetInfo;

/**
 * 监听 有线耳机和蓝牙耳机状态
 */

public class HeadsetPlugReceiver extends BroadcastReceiver {

    /**
     * Static, so every instance shares it and each setListener call replaces it. While it is null,
     * events are dropped.
     */
    private static HeadsetListener listener;
    public boolean initialized = false;

    public static void setListener(HeadsetListener listener) {
        HeadsetPlugReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        HeadsetInfo headsetInfo = null;

        //判断有线耳机插拔情况
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            if (initialized) {
                // A missing "state" extra keeps -1, so neither branch below builds a HeadsetInfo.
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
                initialized = true;
            }
        }

        //判断蓝牙连接情况
        else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
            // Connecting and disconnecting states reach default and report nothing.
            switch (state) {
                case BluetoothHeadset.STATE_CONNECTED:
                    headsetInfo = new HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp);
                    break;
                case BluetoothHeadset.STATE_DISCONNECTED:
                    //意味着无蓝结连接，或蓝牙断开..

                    headsetInfo = new HeadsetInfo(false, HeadsetInfo.HeadsetType.BluetoothA2dp);
                    break;
                default:
                    break;
            }
        }
        if (headsetInfo != null && listener != null) {
            listener.onHeadsetChanged(headsetInfo);
        }
    }

    public interface HeadsetListener {
        void onHeadsetChanged(HeadsetInfo headsetInfo);
    }
}
