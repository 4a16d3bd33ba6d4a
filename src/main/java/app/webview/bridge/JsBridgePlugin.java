/*
 * Plugin hooks for a bridge web view: setup that reports a boolean, resume, destroy, and url
 * mapping through resolveUrl.
 */
package app.webview.bridge;

import android.app.Activity;

import com.ralvonia.x5.jsbridge.TbsBridgeWebView;

public interface JsBridgePlugin {

    void initPlugin(TbsBridgeWebView webView, Activity activity, BooleanCallback callback);

    void onResume(TbsBridgeWebView webView, Activity activity);

    void onDestroy(TbsBridgeWebView webView, Activity activity);

    String resolveUrl(String url);
}
