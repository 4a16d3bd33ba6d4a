/*
 * Handles one bridge message, receiving its data string and a ResponseCallback.
 */
package app.webview.bridge;

public interface BridgeHandler {

    void handle(String data, ResponseCallback callback);
}
