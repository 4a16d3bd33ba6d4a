package app.webview.bridge;

public interface ResponseCallback {

    /**
     * Receives the reply a handler sends back.
     */
    void onResponse(String data);
}
