/*
 * Names the bridge script file and JavaScript object; bridgeName is mutable, defaulting to
 * BRIDGE_NAME.
 */
package app.webview.bridge;

public class BridgeConstants {
    public final static String BRIDGE_SCRIPT_FILE = "WebViewJavascriptBridge.js";
    public final static String BRIDGE_NAME = "WebViewJavascriptBridge";
    public static String bridgeName = BRIDGE_NAME;
}
