/*
 * Implements BridgeHandler by ignoring data and answering any non-null callback with a fixed
 * string.
 */
package app.webview.bridge;

public class DefaultMessageHandler implements BridgeHandler {

    public String handlerName = "DefaultHandler";

    @Override
    public void handle(String data, ResponseCallback callback) {
        if (callback != null) {
            callback.onResponse("DefaultHandler response data");
        }
    }
}
