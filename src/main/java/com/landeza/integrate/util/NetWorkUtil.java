/*
 * Both checks look only at the single active network; having no connectivity service or no active
 * network counts as disconnected.
 */
package com.landeza.integrate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    public static boolean isWifiConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected mobile network returns false here but true from isNetworkConnect.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is handled here, so callers only need to check the info for null.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
