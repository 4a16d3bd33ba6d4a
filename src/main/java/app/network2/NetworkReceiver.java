/*
 * Broadcast receiver that, on every broadcast it gets, works out whether any network is connected
 * and passes that boolean to the listener given at construction. Below API 21 it checks only the
 * wifi and mobile entries; from API 21 on it scans every network.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 监听网络状态的类
 */
public class NetworkReceiver extends BroadcastReceiver {
	
	private NetworkStateListener listener;
	
	public NetworkReceiver(NetworkStateListener networkStateListener) {
		this.listener = networkStateListener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a ConnectivityManager the listener is not called at all.
		if (manager == null)
			return;

		int sdkVersion = Build.VERSION.SDK_INT;
		// getAllNetworks exists only from API 21, so older systems use the per-type lookups.
		if (sdkVersion < 21) {
			NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if ((wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected())) {
				if (listener != null) {
					listener.onNetworkChanged(true);
				}
			} else {
				if (listener != null) {
					listener.onNetworkChanged(false);
				}
			}
		} else {
			// One connected network is enough to report true. A network whose info lookup throws
			// is skipped, and a null array reports false.
			Network[] networks = manager.getAllNetworks();
			boolean connected = false;
			if (networks != null) {
				for (Network network : networks) {
					NetworkInfo networkInfo = null;
					try {
						networkInfo = manager.getNetworkInfo(network);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (networkInfo != null && networkInfo.isConnected()) {
						connected = true;
						break;
					}
				}
			}
			// The listener may be null because the constructor accepts any value.
			if (listener != null) {
				listener.onNetworkChanged(connected);
			}
		}
	}
	
	/**
	 * 监听网络的变化的监听器
	 */
	public interface NetworkStateListener {
		/**
		 * 监听网络变化
		 *
		 * @param isConnected true表示已连接，false表示未连接
		 */
		void onNetworkChanged(boolean isConnected);
	}
}
