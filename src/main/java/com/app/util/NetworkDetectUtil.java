package com.app.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Lets a web page open from the cache when there is no network. */
public class NetworkDetectUtil {

    public static void fixWebViewCache(Context context, WebView webView) {
        webView.getSettings().setCacheMode(NetworkAvailability.isNetworkAvailable(context)
                ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
}
