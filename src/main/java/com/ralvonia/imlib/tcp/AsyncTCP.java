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

    // The native library jk_tcp is replaced by its stand-in JkTcp (stubs/), which works on this
    // object the way the JNI side did.
    public boolean connect(String ip, int port) { return JkTcp.connect(this, ip, port); }
    public void writeData(byte[] data) { JkTcp.writeData(this, data); }
    public void startRead() { JkTcp.startRead(this); }
    public void close() { JkTcp.close(this); }
}
