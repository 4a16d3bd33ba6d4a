/*
 * Turns connectivity broadcasts into one boolean for a JKIMConnectStateListener: true when any
 * network is connected, false otherwise. Before Lollipop only the Wi-Fi and mobile network types
 * are checked; from Lollipop every network from getAllNetworks is checked until the first
 * connected one. No callback fires when the ConnectivityManager is unavailable or the listener is
 * null.
 */
package com.ralvonia.imlib.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * @desc: 监听网络状态变化来返回监听
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * May be null; broadcasts are then still handled, but nothing is reported.
     */
    private JKIMConnectStateListener listener;

    public NetWorkStateReceiver(JKIMConnectStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //检查wifi
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean wifiState = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
            //检查数据流量
            NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean mobileState = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
            if (wifiState || mobileState) {
                if (listener != null) {
                    listener.networkConnectState(true);
                }
            } else {
                if (listener != null) {
                    listener.networkConnectState(false);
                }
            }
        } else {
            Network[] networks = connMgr.getAllNetworks();
            // Stays false when getAllNetworks returns null or an empty array, so that case reports
            // no connection.
            boolean netState = false;
            if (networks != null) {
                for (Network network : networks) {
                    NetworkInfo networkInfo = null;
                    // A failing lookup for one network is logged and that network counts as
                    // disconnected, so the loop goes on with the rest.
                    try {
                        networkInfo = connMgr.getNetworkInfo(network);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (networkInfo != null && networkInfo.isConnected()) {
                        netState = true;
                        break;
                    }
                }
            }
            if (listener != null) {
                listener.networkConnectState(netState);
            }
        }
    }


    public interface JKIMConnectStateListener {
        /**
         * 返回网络状态
         */
        void networkConnectState(boolean state);
    }
}
