/*
 * Tells the callback whether the device is online each time this receiver gets a broadcast: it
 * asks the ConnectivityManager for the active network and reports true only when one exists and is
 * connected.
 */
package com.ralvonia.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells its callback whether the device is online whenever connectivity changes. */
public class ConnectivityReceiver extends BroadcastReceiver {

    public interface Callback {
        void onConnectivityChanged(boolean available);
    }

    private final Callback callback;

    public ConnectivityReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline, so the callback gets
        // false instead of a null dereference.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        callback.onConnectivityChanged(info != null && info.isConnected());
    }
}
