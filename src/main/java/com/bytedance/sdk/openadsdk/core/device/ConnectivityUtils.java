/*
 * Reports whether a network is connected, and the names of its state and detailed state. All three
 * read ConnectivityManager's active network through AppContextHolder's Context, and any failure of
 * that lookup, such as an unset Context, counts as no network.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

// The active network, read through the app's Context.
class ConnectivityUtils {

    static boolean isConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    static String getConnectionState() {
        NetworkInfo info = getActiveNetwork();
        // With no active network the name is "DISCONNECTED", the same name a network that is
        // present but down reports, so callers cannot tell those two cases apart.
        return (info == null ? NetworkInfo.State.DISCONNECTED : info.getState()).name();
    }

    static String getConnectionDetail() {
        NetworkInfo info = getActiveNetwork();
        return (info == null ? NetworkInfo.DetailedState.DISCONNECTED : info.getDetailedState()).name();
    }

    private static NetworkInfo getActiveNetwork() {
        try {
            Context context = AppContextHolder.getContext();
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }
}
