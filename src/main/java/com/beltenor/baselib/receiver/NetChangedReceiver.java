/*
 * Reacts to connectivity broadcasts in two separate ways. Whenever the device has a connected
 * network, it posts that network's type, wrapped in an IntHolder, on the default EventBus. It
 * calls the static listener only when the network named in the broadcast and the active network
 * are both mobile, available and connected.
 */
package com.beltenor.baselib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import util.wrapper.IntHolder;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class NetChangedReceiver extends BroadcastReceiver {

    /**
     * Static even though setListener is an instance method, so setting it through any instance
     * sets it for all of them.
     */
    private static NetworkListener listener;

    public void setListener(NetworkListener listener) {
        NetChangedReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int netType = NetworkUtils.getNetWorkType(context);
        if (NetworkUtils.isAvailable(context) && NetworkUtils.isConnected(context)) {
            // Posted for every network type, Wi-Fi included, while the listener below fires only
            // for mobile networks.
            EventBus.getDefault().post(new IntHolder(netType));

        }

        Bundle bundle = intent.getExtras();
        NetworkInfo extraNetworkInfo = (NetworkInfo) bundle.get(ConnectivityManager.EXTRA_NETWORK_INFO);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (extraNetworkInfo != null) {
            try {
                // For example, a broadcast about Wi-Fi connecting fails this check, so the
                // EventBus post above is its only effect.
                if (extraNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE && extraNetworkInfo.isAvailable() && extraNetworkInfo.isConnected()) {
                    // If there is no active network, activeNetworkInfo is null, the call below throws
                    // into the catch, and the listener is not called.
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                        if (listener != null) {
                            listener.onNetworkChanged(netType);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface NetworkListener {
        void onNetworkChanged(int netType);
    }
}
