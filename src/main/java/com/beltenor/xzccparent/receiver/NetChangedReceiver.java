/*
 * On each connectivity broadcast, posts the current network type as an IntHolder on the default
 * EventBus when the network is available and connected. It then notifies a static listener only
 * when the broadcast's network and the active network are both an available, connected mobile
 * network. The listener field is static, so setting it through any instance replaces it for all
 * instances.
 */
package com.beltenor.xzccparent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import util.wrapper.IntHolder;

public class NetChangedReceiver extends BroadcastReceiver {
    private static NetworkTypeListener listener;

    public static interface NetworkTypeListener {
        void onNetworkTypeChanged(int type);
    }

    public void setListener(NetworkTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkUtils.getNetWorkType(context);
        if (NetworkUtils.isAvailable(context) && NetworkUtils.isConnected(context)) {
            EventBus.getDefault().post(new IntHolder(type));
        }

        // Without a network-info extra the listener step is skipped. Any exception thrown while
        // reading the two NetworkInfo objects is caught and printed, not passed to the caller.
        NetworkInfo mobNetInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();

        if (mobNetInfo != null)
            try {
                if ((mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                        && (mobNetInfo.isAvailable()) && (mobNetInfo.isConnected())) {
                    if ((activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                            && (activeNetInfo.isAvailable()) && (activeNetInfo.isConnected())) {
                        if (listener != null) {
                            // The listener gets the type read at the top of onReceive, not a type
                            // read from either NetworkInfo.
                            listener.onNetworkTypeChanged(type);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }
}
