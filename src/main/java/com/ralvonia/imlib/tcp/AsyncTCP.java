package com.ralvonia.imlib.tcp;

public class AsyncTCP {
    // vars for jni
    private long self; // the self object
    private int events; // event flags, like eventRead
    private int sock; // my socket
    private byte[] data; // data to write
    private boolean connecting; // is connecting

    private TCPReadCallback readCallback;
    private TCPConnectCallback connectCallback;

    public void setConnectCallback(TCPConnectCallback cb) {
        connectCallback = cb;
    }

    public void setReadCallback(TCPReadCallback cb) {
        readCallback = cb;
    }

    public AsyncTCP() {}

    public native boolean connect(String ip, int port);
    public native void writeData(byte[] data);
    public native void startRead();
    public native void close();

    static {
        // Loads the native library when the class is first used, so native methods are bound
        // before any call; a missing library makes the class unusable.
        System.loadLibrary("jk_tcp");
    }
}
