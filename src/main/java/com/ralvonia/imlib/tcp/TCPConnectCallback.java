/*
 * Declares the listener that takes a connection handle and an error number for a TCP connect.
 */
package com.ralvonia.imlib.tcp;

/**
 * tcp连接回调
 */
public interface TCPConnectCallback {
    void onConnect(Object handle, int err_num);
}
