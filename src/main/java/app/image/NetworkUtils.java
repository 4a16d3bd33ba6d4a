/*
 * Chooses a WebView cache mode from current connectivity: network-first when a network is
 * reported, cache-first otherwise.
 */
package app.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class NetworkUtils {
    public static void applyCacheMode(Context context, WebView webView) {
        // Without a network, LOAD_CACHE_ELSE_NETWORK serves cached pages even if stale, so earlier
        // visited content can still show offline.
        if (isNetworkAvailable(context)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // Any exception, such as a SecurityException when the network-state permission is absent,
        // is printed and treated as no network.
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info != null) {
                    // A network counts if it is either available or connected or connecting; a
                    // null active network gives false.
                    return info.isAvailable() || info.isConnectedOrConnecting();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
