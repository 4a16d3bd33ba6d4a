/*
 * Sends string data, either alone or with a ResponseCallback for the reply.
 */
package app.webview.bridge;

public interface MessageSender {

    void send(String data);

    void send(String data, ResponseCallback responseCallback);
}
