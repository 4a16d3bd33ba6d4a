// Stand-in for the native library libjk_tcp (the JNI half of AsyncTCP, shipped only as a device
// .so and not to be had here): one plain java.net socket per AsyncTCP, connected and read on its
// own threads, reporting to the AsyncTCP's connect and read callbacks the way the native code did
// (onConnect err 0 = connected; onRead with the bytes read, an empty array at end of stream).
// Callbacks arrive on the looper of the thread that called connect, as the app's handlers expect.
// Sockets follow this JVM's proxy settings, so a SOCKS proxy (the IM server stand-in,
// com.ralvonia.imserver.ImServer) can take the connections; without one they go where the app says.
package com.ralvonia.imlib.tcp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

final class JkTcp {

    private static final int CONNECT_TIMEOUT_MS = 10000;
    /** errno values the native side reported. */
    private static final int ECONNRESET = 104;
    private static final int ETIMEDOUT = 110;
    private static final int ECONNREFUSED = 111;

    private static final Map<AsyncTCP, Conn> CONNECTIONS = Collections.synchronizedMap(new WeakHashMap<>());

    private JkTcp() {
    }

    private static final class Conn {
        final AsyncTCP owner;
        final Handler handler;
        volatile Socket socket;
        volatile boolean closed;
        volatile boolean reading;

        Conn(AsyncTCP owner, Looper looper) {
            this.owner = owner;
            this.handler = looper == null ? null : new Handler(looper);
        }

        /** Runs a callback on the connecting thread's looper (or here, when it has none). */
        void post(Runnable callback) {
            if (handler == null) {
                callback.run();
            } else {
                handler.post(callback);
            }
        }
    }

    /**
     * Starts connecting and returns at once; false when the address can't be used at all.
     */
    static boolean connect(AsyncTCP tcp, String ip, int port) {
        if (ip == null || ip.isEmpty() || port <= 0 || port > 0xFFFF) {
            return false;
        }
        final InetAddress address;
        try {
            address = InetAddress.getByName(ip);
        } catch (IOException e) {
            return false;
        }
        close(tcp);
        Conn conn = new Conn(tcp, Looper.myLooper());
        CONNECTIONS.put(tcp, conn);
        Thread thread = new Thread(() -> {
            Socket socket = new Socket();
            int err = 0;
            try {
                socket.setTcpNoDelay(true);
                socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT_MS);
                conn.socket = socket;
            } catch (SocketTimeoutException e) {
                err = ETIMEDOUT;
            } catch (ConnectException e) {
                err = ECONNREFUSED;
            } catch (IOException e) {
                err = ECONNRESET;
            }
            if (err != 0) {
                closeQuietly(socket);
            }
            if (conn.closed) {
                closeQuietly(socket);
                return;
            }
            int result = err;
            conn.post(() -> {
                TCPConnectCallback callback = field(tcp, "connectCallback");
                if (callback != null && !conn.closed) {
                    callback.onConnect(tcp, result);
                }
            });
        }, "jk_tcp-connect");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    static void writeData(AsyncTCP tcp, byte[] data) {
        Conn conn = CONNECTIONS.get(tcp);
        if (conn == null || conn.socket == null || conn.closed || data == null) {
            return;
        }
        try {
            OutputStream out = conn.socket.getOutputStream();
            synchronized (conn) {
                out.write(data);
                out.flush();
            }
        } catch (IOException ignored) {
            // the reader sees the broken socket and reports the end of stream
        }
    }

    static void startRead(AsyncTCP tcp) {
        Conn conn = CONNECTIONS.get(tcp);
        if (conn == null || conn.socket == null || conn.reading) {
            return;
        }
        conn.reading = true;
        Thread thread = new Thread(() -> readLoop(conn), "jk_tcp-read");
        thread.setDaemon(true);
        thread.start();
    }

    static void close(AsyncTCP tcp) {
        Conn conn = CONNECTIONS.remove(tcp);
        if (conn != null) {
            conn.closed = true;
            closeQuietly(conn.socket);
        }
    }

    private static void readLoop(Conn conn) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = conn.socket.getInputStream();
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                if (conn.closed) {
                    return;
                }
                if (n > 0) {
                    deliver(conn, Arrays.copyOf(buffer, n));
                }
            }
        } catch (IOException e) {
            if (!conn.closed) {
                String message = String.valueOf(e.getMessage());
                conn.post(() -> {
                    TCPReadCallback callback = field(conn.owner, "readCallback");
                    if (callback != null && !conn.closed) {
                        callback.onReadError(conn.owner, 0, ECONNRESET, message);
                    }
                });
            }
        }
        if (!conn.closed) {
            deliver(conn, new byte[0]);
        }
    }

    private static void deliver(Conn conn, byte[] data) {
        conn.post(() -> {
            TCPReadCallback callback = field(conn.owner, "readCallback");
            if (callback != null && !conn.closed) {
                callback.onRead(conn.owner, data);
            }
        });
    }

    /** Reads one of AsyncTCP's private callback fields, as the JNI code did. */
    @SuppressWarnings("unchecked")
    private static <T> T field(AsyncTCP tcp, String name) {
        try {
            Field field = AsyncTCP.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(tcp);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
