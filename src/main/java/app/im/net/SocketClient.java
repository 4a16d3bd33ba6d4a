/*
 * Runs one TCP connection on the thread that calls run. It opens the socket, sends a login frame
 * carrying the token, then reads frames that each start with a 16-byte header, and picks a
 * callback from the value at bytes 8 to 11. A connect reply starts a heartbeat thread that sends
 * header-only frames while state stays RUNNING. The atomic state is shared by run, stop and the
 * heartbeat threads. The send methods need run to have set the output stream, and they are
 * synchronized so their frames never interleave.
 */
package app.im.net;

import app.im.dispatch.ByteUtils;
import app.im.util.Logger;

import androidx.annotation.NonNull;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SocketClient extends Observable implements Runnable {
    /**
     * Uses the runtime subclass's simple name, so each concrete client logs under its own tag.
     */
    private final String TAG = getClass().getSimpleName();

    public enum ConnectionState {
        STOPPED, STOPPING, RUNNING
    }

    public final InetAddress address;
    /**
     * Starts STOPPED. Only a run call that wins the STOPPED to RUNNING switch sends login and
     * reads. stop moves RUNNING to STOPPING, and run's finally block puts it back to STOPPED.
     */
    public final AtomicReference<ConnectionState> state = new AtomicReference<>(ConnectionState.STOPPED);
    public final int port;
    /**
     * In milliseconds. The heartbeat thread uses it as both its first delay and its interval.
     */
    private int connectTimeout = 10 * 1000;
    /**
     * Socket read timeout in milliseconds (three minutes). A read that blocks longer throws, which
     * ends the read loop through the catch block.
     */
    private int readTimeout = 3 * 60 * 1000;
    /**
     * Never below MIN_BUFFER_SIZE. Caps how many bytes of each frame are read into the receive
     * buffer.
     */
    private final int bufferSize;
    /**
     * Set by run once the socket is open, and then used by all send methods and by stop.
     */
    private final AtomicReference<DataOutputStream> outputStream = new AtomicReference<>();
    private final AtomicReference<DataInputStream> inputStream = new AtomicReference<>();
    private static short MIN_BUFFER_SIZE = 64;
    private static short DEFAULT_BUFFER_SIZE = 1024;
    private String token = "";
    /**
     * Reset when each heartbeat thread starts and raised after each successful heartbeat write.
     * sendHeartBeat logs it.
     */
    private int heartBeatCount = 0;
    private int heartBeatMissCount = 0;
    /**
     * Each heartbeat loop compares itself with this field on every pass, so an older thread exits
     * once a newer one is stored. The field is volatile so that replacement is seen across
     * threads.
     */
    private volatile Thread heartBeatThread;

    public SocketClient(InetAddress address, int port) {
        this(address, port, DEFAULT_BUFFER_SIZE);
    }

    public SocketClient(InetAddress address, int port, int bufferSize) {
        this.address = address;
        this.port = port;
        // Raises small sizes to the floor: a request for 10 gives 64, while 2048 stays 2048.
        this.bufferSize = bufferSize < MIN_BUFFER_SIZE ? MIN_BUFFER_SIZE : bufferSize;
    }

    /**
     * 消息头（43个字节），依次写入：
     * +------+------+-----+-----------+-----------+---------+-------+
     * |头长度|固定长度|版本号| 消息体 ID  | 发送者 mid | 目标 mid |时间戳 |
     * +------+------+-----+-----------+-----------+---------+-------+
     * |  1   |  1   |  1  |     8     |     8     |    8    |   8   |
     * +------+------+-----+-----------+-----------+---------+-------+
     *
     * @param msgId    My 消息体 ID，
     * @param destMid  消息目的 MID
     * @param sendMid  消息发送者 MID
     */
    private byte[] buildMessageHeader(long msgId, long destMid, long sendMid) {
        byte[] headBytes = new byte[43];
        // Each write's result is passed as the next write's offset, so the fields are packed back
        // to back in the order they are written.
        int offset = 0;
        // 写入头长度(43)(1byte)
        offset = ByteUtils.writeLong(headBytes, 43, offset, 1);
        // 写入固定长度（1）(1byte)
        offset = ByteUtils.writeLong(headBytes, 1, offset, 1);
        // 写入版本号(1)(1byte)
        offset = ByteUtils.writeLong(headBytes, 1, offset, 1);
        // myMsgId My 消息体 ID(8byte)
        offset = ByteUtils.writeLong(headBytes, msgId, offset, 8);
        // myMid 消息发送者 MID(8byte)
        offset = ByteUtils.writeLong(headBytes, sendMid, offset, 8);
        // destMid 消息目的 MID(8byte)
        offset = ByteUtils.writeLong(headBytes, destMid, offset, 8);
        // 写入时间戳
        offset = ByteUtils.writeLong(headBytes, System.currentTimeMillis(), offset, 8);
        return headBytes;
    }

    /**
     * 消息协议统一的包头为 16 个字节，结构描述如下
     * +-------+---------+---------+-----------+-----------+
     * | 消息包长 |  头长度  |  版本号  |   操作码   |  sequence |
     * +-------+---------+---------+-----------+-----------+
     * |   4   |    2    |    2    |     4     |     4     |
     * +-------+---------+---------+-----------+-----------+
     */
    private byte[] buildPacketHeader(int packetLen, int cmd) {
        byte[] headBytes = new byte[16];
        int offset = 0;
        // The first field is the whole frame length including this 16-byte header. For example, a
        // heartbeat passes 16 and a body of 20 bytes needs 36.
        offset = ByteUtils.writeLong(headBytes, packetLen, offset, 4);
        offset = ByteUtils.writeLong(headBytes, 16, offset, 2);
        offset = ByteUtils.writeLong(headBytes, 1, offset, 2);
        offset = ByteUtils.writeLong(headBytes, cmd, offset, 4);
        // The sequence field is always 1 for every frame this client sends.
        offset = ByteUtils.writeLong(headBytes, 1, offset, 4);
        return headBytes;
    }

    /**
     * Sends the login frame, command 7, with the token as its body. It returns true whenever the
     * write succeeds, and a failure surfaces as IOException.
     */
    public synchronized Boolean sendLogin() throws IOException {
        byte[] headerBytes = buildPacketHeader(token.length() + 16, 7);

        byte[] bodyBytes = token.getBytes();
        // Header and body go out as one array in one write, then flush pushes them to the socket
        // at once.
        outputStream.get().write(ByteUtils.concat(headerBytes, bodyBytes));
        outputStream.get().flush();
        return true;
    }

    public void setToken(@NonNull String token) {
        this.token = token;
    }

    public int getPort() {
        return port;
    }

    public InetAddress getAddress() {
        return address;
    }

    /**
     * A heartbeat is command 2 with no body, so its length field is just the 16 header bytes.
     */
    public synchronized Boolean sendHeartBeat() throws IOException {
        Logger.debug(TAG, "heartBeatWrite ... " + heartBeatCount);
        byte[] headerBytes = buildPacketHeader(16, 2);
        outputStream.get().write(headerBytes);
        outputStream.get().flush();
        return true;
    }

    /**
     * False while STOPPING, even though the socket may still be open then.
     */
    public boolean isRunning() {
        return state.get() == ConnectionState.RUNNING;
    }

    public boolean isStopped() {
        return state.get() == ConnectionState.STOPPED;
    }

    /**
     * A new heartbeat thread starts on every connect reply and replaces the previous one, which
     * ends when it next wakes. Each one runs until state leaves RUNNING.
     */
    private void startHeartBeat() {
        // The field is assigned before start, so the new thread already sees itself as the current
        // heartbeat thread on its first loop check.
        heartBeatThread = new Thread(new HeartBeatTask());
        heartBeatThread.start();
    }

    /**
     * 心跳包数据
     */
    public class HeartBeatTask implements Runnable {
        @Override
        public void run() {
            heartBeatCount = 0;
            // 休息connectTimeout后再发送心跳
            try {
                // The first heartbeat goes out one interval after the connect reply, not at once.
                Thread.sleep(connectTimeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The check runs only after each sleep, so a replaced or stopped thread can linger up
            // to one interval before it exits.
            while (state.get() == ConnectionState.RUNNING && Thread.currentThread() == heartBeatThread) {
                try {
                    // A failed write is only logged and the loop keeps going. It retries each
                    // interval until state leaves RUNNING.
                    sendHeartBeat();
                    heartBeatCount++;
                    heartBeatMissCount = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 休息connectTimeout后再发送心跳
                try {
                    Thread.sleep(connectTimeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        Socket socket = null;
        boolean started = false;
        try {
            // The constructor connects at once. If it fails, control goes to the catch block with
            // started still false, so onDisconnected is not called.
            socket = new Socket(address, port);
            socket.setSoTimeout(readTimeout);
            outputStream.set(new DataOutputStream(socket.getOutputStream()));
            inputStream.set(new DataInputStream(socket.getInputStream()));
            // If state was not STOPPED, nothing is sent or read, and the finally block just closes
            // this socket.
            if (state.compareAndSet(ConnectionState.STOPPED, ConnectionState.RUNNING)) {
                started = true;
                // Login is written before the first read, so the server's first reply answers it.
                sendLogin();
                while (state.get() == ConnectionState.RUNNING) {
                    // Each frame is read into the buffer from byte 0, at most bufferSize bytes of it.
                    byte[] buffer = new byte[bufferSize];
                    // Returns -1 when the peer has closed the stream, which leaves the loop and
                    // reaches the disconnect handling in finally.
                    int end = inputStream.get().read(buffer, 0, 16);
                    if (end == -1) {
                        break;
                    }
                    // Completes the 16-byte header when the first read returns fewer. For example,
                    // 10 bytes read leaves 6 more to read at offset 10.
                    inputStream.get().readFully(buffer, end, 16 - end);
                    // The length field is capped at bufferSize. With a 3000-byte frame and a
                    // 1024-byte buffer, only 1024 bytes are read here, and the rest stays in the
                    // stream.
                    long frameLength = Math.min(ByteUtils.readLong(buffer, 0, 4), bufferSize);
                    // A length under 16 makes the count negative, so checkBounds throws and the
                    // connection ends.
                    checkBounds(16, frameLength - 16, buffer.length);
                    inputStream.get().readFully(buffer, 16, (int) frameLength - 16);
                    // This value from bytes 8 to 11, which logOuterHeader logs as the operation,
                    // chooses the branch below. Values not listed are read and ignored.
                    Long packetLen = ByteUtils.readLong(buffer, 8, 4);
                    // The peer's own header length from bytes 4 to 5. It serves as the body offset
                    // in the branches below.
                    int headLength = (int) ByteUtils.readLong(buffer, 4, 2);
                    // 处理心跳
                    if (3 == packetLen) {
                        onHeartBeatTimeout();
                    }
                    // 1.连接成功
                    else if (8 == packetLen) {
                        // Every command 8 frame calls onConnected and starts a fresh heartbeat
                        // thread, which retires the previous one.
                        onConnected();
                        startHeartBeat();
                    }
                    // 收到数据包
                    else if (5 == packetLen) {
                        // Read again without the bufferSize cap used for the read above.
                        Long length = ByteUtils.readLong(buffer, 0, 4); // 第一到四个 byte为包的长度

                        Long version = ByteUtils.readLong(buffer, 6, 2); // 第七到八个 byte为协议版本号
                        Long sequence = ByteUtils.readLong(buffer, 12, 4); // 第十三到十六个 byte为sequence
                        logOuterHeader(length, headLength, version, packetLen, sequence);
                        // A packet longer than bufferSize fails this check, because its body would
                        // run past the buffer, and the connection ends.
                        checkBounds(headLength, length - headLength, buffer.length);
                        byte[] body = ByteUtils.subArray(buffer, headLength, (int) (length - headLength));
                        // The body is decoded with the platform default charset. The timestamp
                        // passed on is the local receive time.
                        onPacketReceived(new String(body), System.currentTimeMillis());
                    }
                    // 收到其他人发过来的消息
                    else if (4 == packetLen) {
                        // 收到消息，头部长度默认16
                        Long length = ByteUtils.readLong(buffer, 0, 4); // 第一到四个 byte为包的长度
                        Long version = ByteUtils.readLong(buffer, 6, 2); // 第七到八个 byte为协议版本号
                        Long sequence = ByteUtils.readLong(buffer, 12, 4); // 第十三到十六个 byte为sequence
                        logOuterHeader(length, headLength, version, packetLen, sequence);

                        // The inner header needs 35 bytes: three single bytes, then four 8-byte
                        // values.
                        checkBounds(headLength, 35, buffer.length);
                        // The inner header size from its first byte. The message body starts
                        // headLength plus this many bytes into the frame.
                        int logicLength = (int) ByteUtils.readLong(buffer, headLength, 1);
                        int logicVersion = (int) ByteUtils.readLong(buffer, headLength + 1, 1);
                        int logicType = (int) ByteUtils.readLong(buffer, headLength + 2, 1);
                        Long msgId = ByteUtils.readLong(buffer, headLength + 3, 8);
                        Long destMid = ByteUtils.readLong(buffer, headLength + 11, 8);
                        Long sendMid = ByteUtils.readLong(buffer, headLength + 19, 8);
                        Long timestamp = ByteUtils.readLong(buffer, headLength + 27, 8);
                        logInnerHeader(logicLength, logicVersion, logicType, msgId, sendMid, destMid, timestamp);

                        String log;
                        // Only the first bufferSize bytes of the frame are in the buffer, so the
                        // body is joined from the buffered part and one further read.
                        if (length > bufferSize) { // 数据超过一个包大小
                            // Body bytes already buffered. With bufferSize 1024, headLength 16 and
                            // logicLength 43, this is 1024 - 16 - 43 = 965.
                            int length1 = bufferSize - headLength - logicLength;
                            checkBounds(headLength + logicLength, length1, buffer.length);
                            byte[] body1 = ByteUtils.subArray(buffer, headLength + logicLength, length1);
                            byte[] body2 = new byte[DEFAULT_BUFFER_SIZE];
                            // One read call asks for the rest of the body, limited to 1024. For a
                            // 1500-byte frame with the numbers above, it asks for 1500 - 16 - 43 -
                            // 965 = 476 bytes.
                            int end2 = inputStream.get().read(body2, 0, (int) Math.min(body2.length, length - headLength - logicLength - length1));
                            // If the stream ended, only the buffered part is delivered.
                            if (end2 == -1) {
                                log = new String(body1);
                            } else {
                                int length2 = length1 + end2;
                                byte[] body = new byte[length2];
                                System.arraycopy(body1, 0, body, 0, body1.length); // 将body1 拷贝到body中
                                System.arraycopy(body2, 0, body, body1.length, end2); // 将body2 拷贝到body中
                                long msgLength = length - headLength - logicLength;
                                // The full body is longer than what the two parts hold, so the
                                // delivered text is cut short and an error is logged.
                                if (msgLength > length2) { // 数据大小超过两个包大小
                                    Logger.error(TAG, "the message received is too long, will ellipsis it");
                                }
                                log = new String(body);
                            }
                        } else {
                            // The whole frame is already in the buffer, so the body is cut
                            // straight out of it.
                            checkBounds(headLength + logicLength, length - headLength - logicLength, buffer.length);
                            byte[] body = ByteUtils.subArray(buffer, headLength + logicLength, (int) (length - headLength - logicLength));
                            log = new String(body);
                        }

                        onMessageReceived(log, sendMid, destMid, msgId, timestamp, logicVersion, logicType);
                    }
                }
            }
        } catch (Exception e) {
            // Reached on a read timeout, a bounds failure, an I/O error, or the closed stream that
            // follows stop.
            Logger.warn(TAG, "Client failure: " + e.getMessage());
            // Observers are told only when state is still RUNNING. After stop, state is STOPPING,
            // so no notification is sent.
            if (state.get() == ConnectionState.RUNNING) {
                notifyStateChanged();
            }
        } finally {
            try {
                socket.close();
                // For a run that started the connection, after the socket closes, state returns
                // to STOPPED and onDisconnected fires, however the loop ended.
                if (started) {
                    // Only the run that started the connection clears state, so a run that lost
                    // the state switch leaves the active connection's state alone.
                    state.set(ConnectionState.STOPPED);
                    onDisconnected();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The callbacks below run on the thread executing run, between reads, so a slow callback
     * delays the next frame.
     */
    public abstract void onConnected();

    public abstract void onPacketReceived(String message, long timestamp);

    public abstract void onMessageReceived(String message, long fromMid, long destMid, long msgId, long timestamp, int logicVersion, int logicType);

    public abstract void onDisconnected();

    /**
     * Called when a command 3 frame arrives.
     */
    public abstract void onHeartBeatTimeout();

    public abstract void onStatusChanged(boolean connected);

    private void logInnerHeader(int logicLength, int logicVersion, int logicType, long msgId, long sendMid, long destMid, long timestamp) {
        // Gathers the inner header fields into one multi-line debug entry, marked with the current
        // wall-clock time.
        String desc = "------------Inner Header-----------------" + (new Date()).getTime() + "\n";
        String logicLengthDesc = "headLength:" + logicLength + "\n";
        String logicVersionDesc = "cmd:" + logicVersion + "\n";
        String logicTypeDesc = "type:" + logicType + "\n";
        String msgIdDesc = "msgId:" + msgId + "\n";
        String sendMidDesc = "fromMid:" + sendMid + "\n";
        String destMidDesc = "toMid:" + destMid + "\n";
        String timestampDesc = "timestamp:" + timestamp + "\n";
        String end = "----------------------------------------";
        Logger.debug(TAG, desc +
                logicLengthDesc +
                logicVersionDesc +
                logicTypeDesc +
                msgIdDesc +
                sendMidDesc +
                destMidDesc +
                timestampDesc + end);
    }

    private void logOuterHeader(long length, long headLength, long version, long packetLen, long sequence) {
        // Gathers the outer header fields into one multi-line debug entry, marked with the current
        // wall-clock time.
        String desc = "-------------Outer Header----------------" + (new Date()).getTime() + "\n";
        String lengthDesc = "packageLength:" + length + "\n";
        String headLengthDesc = "headLength:" + headLength + "\n";
        String versionDesc = "version:" + version + "\n";
        String packetLenDesc = "operation:" + packetLen + "\n";
        String sequenceDesc = "sequenceId:" + sequence + "\n";
        String end = "---------------------------------------";
        Logger.debug(TAG, desc +
                lengthDesc +
                headLengthDesc +
                versionDesc +
                packetLenDesc +
                sequenceDesc + end);
    }

    private void notifyStateChanged() {
        // Observable.notifyObservers does nothing unless the changed flag is set first.
        this.setChanged();
        notifyObservers();
    }

    private static void checkBounds(long offset, long count, int limit) throws IOException {
        // With offset 16 and limit 1024, a count of 1008 passes and 1009 throws. Negative offsets
        // or counts also throw.
        if (offset < 0 || count < 0 || offset + count > limit) {
            throw new IOException("Invalid packet length");
        }
    }

    /**
     * Message is command 4. The length is 16 + 43 + the byte length of the getBytes() body.
     */
    public synchronized void sendMessage(String toWrite,
                            long sendMid, long destMid, long myMsgId)
            throws IOException {
        // 发送消息
        byte[] bodyBytes = toWrite.getBytes();
        // Command 4, with a length of header plus the 43-byte message header plus the body. For
        // "hi", that is 16 + 43 + 2 = 61.
        byte[] headerBytes = buildPacketHeader(16 + bodyBytes.length + 43, 4);
        byte[] msgHeaderBytes = buildMessageHeader(myMsgId, destMid, sendMid);
        // The packet header, message header and body go out as one array in a single write.
        outputStream.get().write(ByteUtils.concatAll(headerBytes,
                msgHeaderBytes, bodyBytes));
        outputStream.get().flush();
    }

    /**
     * Forces the client to disconnect if it is running.
     *
     * @return true if successfully stopped
     */
    public boolean stop() {
        // Works only from RUNNING. From any other state it returns false and does nothing.
        if (state.compareAndSet(ConnectionState.RUNNING,
                ConnectionState.STOPPING)) {
            try {
                // The stream is set before state can become RUNNING. Closing it makes run's
                // blocked read throw, and run's finally block then resets state and calls
                // onDisconnected. If close fails, state stays STOPPING until run ends.
                inputStream.get().close();
            } catch (IOException e) {
                return false;
            }
            return true;
        }
        return false;
    }

}
