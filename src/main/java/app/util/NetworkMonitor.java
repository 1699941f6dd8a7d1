package app.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.beltenor.xzccparent.receiver.NetChangedReceiver;

/**
 * Registers a NetChangedReceiver for connectivity changes. The caller keeps the returned receiver
 * and unregisters it when done.
 */
public class NetworkMonitor {

    public static NetChangedReceiver register(Context context) {
        NetChangedReceiver receiver = new NetChangedReceiver();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }
}
