/*
 * Reduces the active connection to one of four int codes. activeNetwork treats a missing or
 * unconnected NetworkInfo as no network, getNetworkType maps the type that remains, and the Wi-Fi
 * checks compare against that code.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/* Stand-in for the app's NetworkUtil (absent from the checkout): the active connection as
 * ConnectivityManager reports it. */
public class NetworkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is known but not connected, such as one still connecting, counts as none.
        return info != null && info.isConnected() ? info : null;
    }

    /**
     * NETWORK_NONE when not connected, else NETWORK_WIFI, NETWORK_MOBILE or NETWORK_OTHER.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                // Any type other than Wi-Fi and mobile, such as ethernet, lands here.
                return NETWORK_OTHER;
        }
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == NETWORK_WIFI;
    }

    public static boolean isWifi(Context context) {
        // Gives the same result as isWifiConnected.
        return isWifiConnected(context);
    }
}
