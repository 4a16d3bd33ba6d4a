/*
 * Declares the listener for TCP reads: received bytes, or error details made of two codes and a
 * message.
 */
package com.ralvonia.imlib.tcp;

/**
 * tcp读取回调
 */
public interface TCPReadCallback {
    void onRead(Object handle, byte[] data);

    void onReadError(Object handle, int errnum, int callErrno, String error);
}
