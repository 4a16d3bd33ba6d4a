/*
 * Callback that delivers one boolean result, as JsBridgePlugin.initPlugin takes.
 */
package app.webview.bridge;

public interface BooleanCallback {

    void onResult(boolean b);
}
