/*
 * Reports whether an active network exists, is connected and is available; with no active network,
 * getActiveNetworkInfo returns null and the answer is false.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context){
        NetworkInfo info = getActiveNetwork(context);
        return info == null||!info.isConnected()?false:info.isAvailable();
    }

    private static NetworkInfo getActiveNetwork(Context context){
        ConnectivityManager cmgr = (ConnectivityManager)context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        return cmgr.getActiveNetworkInfo();
    }
}
