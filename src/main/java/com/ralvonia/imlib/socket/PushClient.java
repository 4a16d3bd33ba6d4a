/*
 * Socket client that fills in the base class's event hooks. Each hook prints the event to standard
 * output, and four of them also pass it on to an optional IMListener. The connect and heartbeat
 * hooks only print. Until setImListener is called, events are printed but not delivered anywhere.
 */
package com.ralvonia.imlib.socket;

import java.net.InetAddress;

public class PushClient extends AbstractBlockingClient {

    /**
     * Post-increment, so the first heartbeat printed is numbered 0. The count is only used in that
     * log line.
     */
    private int heartBeatCount = 0;
    /**
     * Null until setImListener is called. Each forwarding hook checks it for null before calling
     * it.
     */
    private IMListener listener;

    public PushClient(InetAddress remoteAddress, int remotePort) {
        super(remoteAddress, remotePort);
    }

    @Override
    protected void onMessageReply2(String message, long msgId) {
        System.out.println("messageReply ..." + message);
        if (listener != null) {
            listener.onMessageReply(message, msgId);
        }
    }

    @Override
    protected void onAlreadyConnected(boolean isFirstConnect) {
        System.out.println("alreadyConnected is " + isFirstConnect);
    }

    @Override
    protected void onMessageArrived2(String message, long msgId, long fromId, long toId, long timestamp, int fromUserType, int msgType) {
        System.out.println("messageReceived:" + message);
        if (listener != null) {
            listener.onMessageArrived(message, msgId, fromId, toId, timestamp, fromUserType, msgType);
        }
    }

    @Override
    protected void onDisconnected() {
        System.out.println("disconnected....... ");
        if (listener != null) {
            listener.onSocketDisconnected();
        }
    }

    @Override
    protected void onHeartBeatReceived() {
        System.out.println("heartBeatReceived ... " + (heartBeatCount++));
    }

    @Override
    protected void onAuthSuccess2() {
        System.out.println("authSuccess ...");
        if (listener != null) {
            listener.onAuthSuccess();
        }
    }

    public void setImListener(IMListener listener){
        this.listener = listener;
    }

    /**
     * Receives authentication, incoming messages, replies and disconnects. Heartbeats and connect
     * notices are not forwarded.
     */
    public interface IMListener{
        void onAuthSuccess();
        void onMessageArrived(String message, long msgId, long fromId, long toId, long timestamp, int fromUserType, int msgType);
        void onMessageReply(String message, long msgId);
        void onSocketDisconnected();
    }
}
