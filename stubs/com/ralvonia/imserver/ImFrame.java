// Part of the IM server stand-in (see ImServer): one packet of the app's IM socket protocol, as
// the client's JKIMMessageParse writes and reads it. Outer header, 16 bytes big-endian: packet
// length (whole packet) 4, header length 2 (16), version 2, op 4, sequence 4. Ops 4, 18, 19, 21,
// 27 and 200 add the 43-byte inner header: length 1 (43), cmd 1, type 1, msgId 8, to 8, from 8,
// timestamp 8, clientMsgId 8. The rest is the body (JSON text in the JVM's default charset, the
// one the client uses).
package com.ralvonia.imserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

final class ImFrame {

    static final int OUTER = 16;
    static final int INNER = 43;
    static final int VERSION = 2;

    static final int OP_HEARTBEAT = 2;
    static final int OP_HEARTBEAT_REPLY = 3;
    static final int OP_SEND = 4;
    static final int OP_SEND_REPLY = 5;
    static final int OP_AUTH = 7;
    static final int OP_AUTH_REPLY = 8;
    static final int OP_KICK_OUT = 18;
    static final int OP_SYNC = 19;
    static final int OP_SYNC_BEGIN = 20;
    static final int OP_SYNC_END = 21;
    static final int OP_FOREGROUND = 25;
    static final int OP_BACKGROUND = 26;
    static final int OP_SYNC_MSG = 27;
    static final int OP_USER_STATUS_REQ = 28;
    static final int OP_USER_STATUS_RESP = 29;
    static final int OP_KILL_SOCKET = 66;
    static final int OP_RECEIVED = 200;

    int op;
    boolean hasInner;
    int cmd;
    int type;
    long msgId;
    long to;
    long from;
    long timestamp;
    long clientMsgId;
    byte[] body = new byte[0];

    static ImFrame of(int op) {
        ImFrame frame = new ImFrame();
        frame.op = op;
        return frame;
    }

    ImFrame inner(int cmd, int type, long msgId, long to, long from, long timestamp, long clientMsgId) {
        this.hasInner = true;
        this.cmd = cmd;
        this.type = type;
        this.msgId = msgId;
        this.to = to;
        this.from = from;
        this.timestamp = timestamp;
        this.clientMsgId = clientMsgId;
        return this;
    }

    ImFrame body(String text) {
        this.body = text == null ? new byte[0] : text.getBytes(Charset.defaultCharset());
        return this;
    }

    String text() {
        return new String(body, Charset.defaultCharset());
    }

    byte[] encode() {
        int length = OUTER + (hasInner ? INNER : 0) + body.length;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.putInt(length).putShort((short) OUTER).putShort((short) VERSION).putInt(op).putInt(1);
        if (hasInner) {
            buffer.put((byte) INNER).put((byte) cmd).put((byte) type)
                    .putLong(msgId).putLong(to).putLong(from).putLong(timestamp).putLong(clientMsgId);
        }
        buffer.put(body);
        return buffer.array();
    }

    /** Ops whose client packets carry the inner header. */
    private static boolean innerOp(int op) {
        return op == OP_SEND || op == OP_SYNC || op == OP_RECEIVED || op == OP_SYNC_MSG
                || op == OP_KICK_OUT || op == OP_SYNC_END;
    }

    /** Reads one packet; null at the end of the stream. */
    static ImFrame read(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        int length;
        try {
            length = in.readInt();
        } catch (java.io.EOFException e) {
            return null;
        }
        if (length < OUTER || length > 16 * 1024 * 1024) {
            throw new IOException("bad packet length " + length);
        }
        int headerLength = in.readUnsignedShort();
        in.readUnsignedShort();
        ImFrame frame = new ImFrame();
        frame.op = in.readInt();
        in.readInt();
        byte[] rest = new byte[length - OUTER];
        in.readFully(rest);
        ByteBuffer buffer = ByteBuffer.wrap(rest);
        buffer.position(Math.max(0, Math.min(rest.length, headerLength - OUTER)));
        if (innerOp(frame.op) && buffer.remaining() >= INNER) {
            int innerLength = buffer.get() & 0xFF;
            frame.hasInner = true;
            frame.cmd = buffer.get() & 0xFF;
            frame.type = buffer.get() & 0xFF;
            frame.msgId = buffer.getLong();
            frame.to = buffer.getLong();
            frame.from = buffer.getLong();
            frame.timestamp = buffer.getLong();
            frame.clientMsgId = buffer.getLong();
            buffer.position(Math.min(rest.length, headerLength - OUTER + Math.max(innerLength, INNER)));
        }
        frame.body = new byte[buffer.remaining()];
        buffer.get(frame.body);
        return frame;
    }
}
