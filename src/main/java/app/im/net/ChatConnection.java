/*
 * Adapts the callbacks of SocketClient into the smaller ConnectionListener interface. Each
 * overridden callback prints a console line. The connect, disconnect, received-message and
 * reply-packet callbacks also pass the event on to the listener if one has been set. The listener
 * is held in a single field, so setListener replaces any earlier one, and events that arrive
 * before it is called are only printed.
 */
package app.im.net;

import java.net.InetAddress;

public class ChatConnection extends SocketClient {

    /**
     * Receives the forwarded events; onMessageReply carries the reply text together with its
     * command value.
     */
    public interface ConnectionListener {
        void onDisconnected();
        void onMessageReceived(String content, long msgId, long fromMid, long time, long valueTime, int type, int contentType);
        void onAuthSuccess();
        void onMessageReply(String id, long cmd);
    }

    private ConnectionListener listener;
    /**
     * Counts heartbeat timeouts for the log line only; the post-increment prints the old value, so
     * the first timeout shows 0.
     */
    private int heartBeatCount2 = 0;

    public ChatConnection(InetAddress host, int port) {
        super(host, port);
    }

    @Override
    public void onConnected() {
        System.out.println("authSuccess ...");
        if (this.listener != null) {
            listener.onAuthSuccess();
        }
    }

    @Override
    public void onStatusChanged(boolean isConnected) {
        System.out.println("alreadyConnected is " + isConnected);
    }

    @Override
    public void onDisconnected() {
        System.out.println("disconnected....... ");
        if (this.listener != null) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onHeartBeatTimeout() {
        System.out.println("heartBeatReceived ... " + (heartBeatCount2++));
    }

    @Override
    public void onMessageReceived(String message, long id, long fromMid, long toMid, long msgId, int optResult,int cmd) {
        System.out.println("messageReceived:" + message);
        if (this.listener != null) {
            listener.onMessageReceived(message, id, fromMid, toMid, msgId, optResult, cmd);
        }
    }

    @Override
    public void onPacketReceived(String message, long cmd) {
        System.out.println("messageReply ..." + message);
        if (this.listener != null) {
            listener.onMessageReply(message, cmd);
        }
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }
}
