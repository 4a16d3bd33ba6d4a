/*
 * Builds and reads the binary frames of the messaging connection. Every frame starts with a
 * 16-byte outer header: a 4-byte total length, 2-byte header length, 2-byte version, 4-byte
 * operation code and 4-byte sequence number. Depending on op, a 43-byte inner header and/or a JSON
 * body follows, encoded with the shared Gson from MessageContentCodec. The public op, clientMsgId
 * and body fields are the shared state. A caller either sets them and calls pack to get bytes, or
 * calls unpack and then reads them, and body's runtime type depends on op.
 */
package com.ralvonia.imlib.core.message.system;

import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMLibBaseResponse;
import com.ralvonia.imlib.model.JKIMMessageContentWrap;
import com.ralvonia.imlib.model.JKIMMessageReply;

import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import app.im.dispatch.ByteUtils;
import app.im.dispatch.MessageContentCodec;
import app.im.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class JKIMMessageParse {
    /**
     * Simple class name, used as the tag for every Logger call here.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Operation code. The caller sets it before pack; unpack overwrites it with the frame's code
     * even when unpack then returns false.
     */
    public long op;
    /**
     * Read by pack only for an op 4 message whose cmd is 1. unpack sets it from bytes 35 to 42 of
     * the inner header for ops 4, 18, 21 and 27, and leaves it alone otherwise.
     */
    public long clientMsgId;
    /**
     * Payload whose type depends on op. pack expects a JKIMAuthenticationToken for 7, a Long for
     * 19, a JKIMMessage for 4 and 200, and an ArrayList for 28, and a wrong type fails the cast
     * with ClassCastException. unpack leaves an Integer, Long, JKIMLibBaseResponse, JKIMMessage or
     * HashMap.
     */
    public Object body;

    /**
     * Chooses the frame layout by op. The first header field is always the whole frame length: 16
     * for the outer header, plus 43 when an inner header follows, plus the JSON byte count. Any op
     * not listed yields a bare 16-byte header.
     */
    public byte[] pack() {
        byte[] temp;
        if (op == 7L) {
            JKIMAuthenticationToken message = (JKIMAuthenticationToken) body;
            String json = MessageContentCodec.getInstance().getGson().toJson(message);
            // The length uses the encoded byte count rather than json.length(), so multi-byte
            // characters are counted correctly.
            byte[] contentBody = json.getBytes();
            temp = ByteUtils.concat(fillOuterHeader(16 + contentBody.length, op), contentBody);
        } else if (op == 19L) {
            // Traced through the six-argument overload: msgId, from and to are 0, type is 1, cmd
            // is 0, and the Long in body goes into the timestamp slot. clientMsgId repeats msgId,
            // so it is 0 too. The sum 16+27+16 equals 16+43, one outer header plus one inner
            // header.
            temp = ByteUtils.concat(fillOuterHeader(16 + 27 + 16, op), fillInnerHeader(0, 0, 0, 1, 0, (long) body));
        } else if (op == 4L) {

            JKIMMessage message = (JKIMMessage) body;
            // Only routing fields and the content string with its tag go into the JSON; msgId, the
            // mids, type and cmd travel in the inner header instead.
            JKIMMessageContentWrap send = new JKIMMessageContentWrap();
            send.setContent(message.getContent());
            send.setContentObjTag(message.getContentObjTag());
            send.setTarget(message.getTarget());
            send.setSender(message.getSender());
            send.setReceiver(message.getReceiver());
            send.setSenderSystem(message.getSenderSystem());
            send.setReceiverSystem(message.getReceiverSystem());
            String json = MessageContentCodec.getInstance().getGson().toJson(send);

            Logger.verbose(TAG, "pack msg: " + json);
            byte[] contentBody = json.getBytes();

            // For cmd 1, the seven-argument overload puts this instance's clientMsgId in the last
            // slot and 0 as the timestamp. For any other cmd, clientMsgId repeats msgId and the
            // timestamp is the current time. message.getType() must be non-null here.
            temp = ByteUtils.concatAll(fillOuterHeader(16 + contentBody.length + 43, op),//
                    message.getCmd() == 1 ? fillInnerHeader(clientMsgId, message.getMsgId(), message.getFromMid(), message.getToMid(), message.getType().ordinal(), message.getCmd(), 0L): fillInnerHeader(message.getMsgId(), message.getFromMid(), message.getToMid(), message.getType().ordinal(), message.getCmd()),//
                    contentBody);
        } else if (op == 200L) {

            JKIMMessage message = (JKIMMessage) body;

            // Sends the inner header only, with cmd 0 and the current time, and no body.
            temp = ByteUtils.concat(fillOuterHeader(16 + 27 + 16, op), fillInnerHeader(message.getMsgId(), message.getFromMid(), message.getToMid(), message.getType().ordinal(), 0));
        } else if (op == 28L) {
            ArrayList<?> arrayList = (ArrayList<?>) body;

            // The list is sent as a JSON array; how its elements serialize is left to Gson
            // reflection.
            String json = MessageContentCodec.getInstance().getGson().toJson(arrayList);
            Logger.verbose(TAG, "pack msg: " + json);
            byte[] contentBody = json.getBytes();

            temp = ByteUtils.concat(fillOuterHeader(16 + contentBody.length, op),//
                    contentBody);
        } else {
            temp = fillOuterHeader(16, op);
        }

        return temp;
    }

    @Override
    public String toString() {
        return "JKIMMessageParse{" +
                "op=" + op +
                ", clientMsgId=" + clientMsgId +
                ", body=" + body +
                '}';
    }

    /**
     * 解析协议包
     *
     * @return 是否解析成功
     */
    @SuppressWarnings("unchecked")
    public boolean unpack(byte[] data) {
        // Fewer than 16 bytes cannot hold an outer header; anything shorter is rejected before any
        // read.
        if (data == null || data.length < 16) return false;
        //解析外部包头
        long packageLength = ByteUtils.readLong(data, 0, 4);
        // The header length is taken from the frame rather than assumed to be 16, and every body
        // offset below is relative to it.
        int headerLength = (int) ByteUtils.readLong(data, 4, 2);
        long version = ByteUtils.readLong(data, 6, 2);
        long operation = ByteUtils.readLong(data, 8, 4);
        long sequenceId = ByteUtils.readLong(data, 12, 4);

        // Logged before validation, so rejected frames still appear in verbose logs.
        logOuterHeader(packageLength, headerLength, version, operation, sequenceId);

        // Trailing bytes beyond packageLength are accepted, but a frame shorter than its declared
        // length is rejected.
        if (data.length < packageLength) return false;
        if (headerLength < 0 || packageLength < headerLength) return false;

        // Set before the op-specific checks, so a false result can still leave op changed while
        // body and clientMsgId keep their older values.
        this.op = operation;

        if (operation == 8L) {
            // status stays 0 when there is no body or the JSON cannot be parsed, because every
            // exception here is only logged; body then holds that Integer.
            int bodyCount = (int) (packageLength - headerLength);
            int status = 0;
            if (bodyCount > 0) {
                byte[] bytes = ByteUtils.subArray(data, headerLength, bodyCount);
                String end = new String(bytes);
                try {
                    JKIMLibBaseResponse<String> authReply = MessageContentCodec.getInstance().getGson().fromJson(end, new TypeToken<JKIMLibBaseResponse<String>>() {
                    }.getType());
                    if (authReply != null) {
                        Logger.debug(TAG, "auth reply, code:" + authReply.getCode() + " msg:" + authReply.getMessage());
                        status = authReply.getCode();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            body = status;
        } else if (operation == 21L) {
            // 43 is the inner header size that fillInnerHeader writes; a shorter remainder is
            // rejected before any inner field is read.
            if (packageLength - headerLength < 43) {
                return false;
            }
            // These use the same offsets fillInnerHeader writes: length, cmd, type, msgId, to,
            // from, timestamp, clientMsgId, with "to" before "from".
            int innerHeaderLength = (int) ByteUtils.readLong(data, headerLength, 1);
            int cmd = (int) ByteUtils.readLong(data, headerLength + 1, 1);
            int dataType = (int) ByteUtils.readLong(data, headerLength + 2, 1);
            long msgId = ByteUtils.readLong(data, headerLength + 3, 8);
            long to = ByteUtils.readLong(data, headerLength + 11, 8);
            long from = ByteUtils.readLong(data, headerLength + 19, 8);
            long timestamp = ByteUtils.readLong(data, headerLength + 27, 8);
            this.clientMsgId = ByteUtils.readLong(data, headerLength + 35, 8);
            logInnerHeader(innerHeaderLength, cmd, dataType, msgId, this.clientMsgId, from, to, timestamp);

            // Only the timestamp, as a Long, is kept as body; the other fields are logged and
            // dropped, apart from clientMsgId.
            body = timestamp;
        } else if (operation == 5L) {
            byte[] bytes = ByteUtils.subArray(data, headerLength, (int) (packageLength - headerLength));
            String end = new String(bytes);
            JKIMLibBaseResponse<JKIMMessageReply> reply;
            // Only JsonSyntaxException is caught. On that error body becomes null and unpack still
            // returns true, so callers must check body for null.
            try {
                reply = MessageContentCodec.getInstance().getGson().fromJson(end, new TypeToken<JKIMLibBaseResponse<JKIMMessageReply>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                Logger.logException(e);
                reply = null;
            }
            body = reply;
        } else if (operation == 18L) {
            if (packageLength - headerLength < 43) {
                return false;
            }
            int innerHeaderLength = (int) ByteUtils.readLong(data, headerLength, 1);
            int cmd = (int) ByteUtils.readLong(data, headerLength + 1, 1);
            int dataType = (int) ByteUtils.readLong(data, headerLength + 2, 1);
            long msgId = ByteUtils.readLong(data, headerLength + 3, 8);
            long to = ByteUtils.readLong(data, headerLength + 11, 8);
            long from = ByteUtils.readLong(data, headerLength + 19, 8);
            long timestamp = ByteUtils.readLong(data, headerLength + 27, 8);
            this.clientMsgId = ByteUtils.readLong(data, headerLength + 35, 8);
            logInnerHeader(innerHeaderLength, cmd, dataType, msgId, this.clientMsgId, from, to, timestamp);

            // body is the Integer cmd taken from the inner header.
            body = cmd;
        } else if (operation == 4L || operation == 27L) {
            if (packageLength - headerLength < 43) {
                return false;
            }
            // 内部包头
            int innerHeaderLength = (int) ByteUtils.readLong(data, headerLength, 1);
            int cmd = (int) ByteUtils.readLong(data, headerLength + 1, 1);
            int dataType = (int) ByteUtils.readLong(data, headerLength + 2, 1);
            long msgId = ByteUtils.readLong(data, headerLength + 3, 8);
            long to = ByteUtils.readLong(data, headerLength + 11, 8);
            long from = ByteUtils.readLong(data, headerLength + 19, 8);
            long timestamp = ByteUtils.readLong(data, headerLength + 27, 8);
            this.clientMsgId = ByteUtils.readLong(data, headerLength + 35, 8);
            logInnerHeader(innerHeaderLength, cmd, dataType, msgId, this.clientMsgId, from, to, timestamp);

            // The receive and client times both start as the header timestamp; a recall message
            // may later replace both.
            JKIMMessage message = new JKIMMessage();
            message.setMsgId(msgId);
            message.setFromMid(from);
            message.setToMid(to);
            message.setRecvTime(timestamp);
            message.setClientTime(timestamp);
            message.setCmd(cmd);
            message.setType(JKIMConversationType.getTypeByVal(dataType));

            // The body starts after both headers and uses the inner length byte from the frame.
            // For example, packageLength 159, headerLength 16 and innerHeaderLength 43 give 100
            // body bytes starting at offset 59.
            int bodyCount = (int) (packageLength - headerLength - innerHeaderLength);

            if (bodyCount < 0) {
                return false;
            }

            if (packageLength > data.length) {
                return false;
            }

            // 解析数据
            byte[] bytes = ByteUtils.subArray(data, headerLength + innerHeaderLength, bodyCount);

            String msgBody = new String(bytes);
            Logger.verbose(TAG, "msg body: \t" + msgBody);
            JKIMMessageContentWrap messageContentWrap;

            try {
                messageContentWrap = MessageContentCodec.getInstance().getGson().fromJson(msgBody, JKIMMessageContentWrap.class);
            } catch (JsonSyntaxException e) {
                Logger.logException(e);
                messageContentWrap = null;
            }

            // When the JSON parses, uniqueId comes from the decoded content. If there is no
            // decoded content, it is read from the "uniqueId" key of the content string; a failure
            // there is only logged and leaves uniqueId at 0.
            if (messageContentWrap != null) {
                MessageContentCodec.getInstance().applyWrap(message, messageContentWrap);
                MessageContentCodec.getInstance().prepareContent(message);
                if (message.getMessageContent() != null) {
                    message.setUniqueId(message.getMessageContent().getUniqueId());
                    if (message.getMessageContent() instanceof JKIMRecallMessage) {//处理撤销消息时间和发送消息时间一致
                        long msgTime = ((JKIMRecallMessage) message.getMessageContent()).getMsgTime();
                        // Only a positive msgTime replaces the header timestamp; 0 or a negative
                        // value keeps it.
                        if (msgTime > 0) {
                            message.setRecvTime(msgTime);
                            message.setClientTime(msgTime);
                        }
                    }
                } else {
                    try {
                        message.setUniqueId(new JSONObject(message.getContent()).getLong("uniqueId"));
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            } else {
                // A body that fails to parse still yields a message with header fields only, and
                // unpack returns true.
                Logger.error(TAG, "msg body parse error: " + "\n" + msgBody);
            }

            body = message;
        } else if (operation == 29L) {
            // The body is decoded into a raw HashMap, so Gson delivers JSON numbers as Double; a
            // syntax error leaves body null.
            int bodyCount = (int) (packageLength - headerLength);
            if (bodyCount < 0 || packageLength > data.length) {
                return false;
            }
            byte[] bytes = ByteUtils.subArray(data, headerLength, bodyCount);
            String end = new String(bytes);

            Logger.verbose(TAG, "msg body: \t" + end);
            HashMap<String, Object> status;
            try {
                status = MessageContentCodec.getInstance().getGson().fromJson(end, HashMap.class);
            } catch (JsonSyntaxException e) {
                Logger.logException(e);
                status = null;
            }

            body = status;
        } else if (operation != 3L && operation != 20L) {
            // 3、20 不带包体，其余未知操作码视为解析失败
            return false;
        }
        // Ops 3 and 20 also reach this point without touching body, which keeps whatever value it
        // held before this call.
        return true;
    }

    /**
     * 添加内部包头
     */
    private byte[] fillInnerHeader(long msgId, long from, long to, int type, int cmd) {
        // Stamps the current time and, through the next overload, reuses msgId as clientMsgId.
        return fillInnerHeader(msgId, from, to, type, cmd, System.currentTimeMillis());
    }

    /**
     * The header length is always 16, the version 2 and the sequence number 1; only the total
     * length and op vary. Each writeLong call returns the next offset, which chains the fields.
     */
    private byte[] fillOuterHeader(int length, long op) {

        byte[] header = new byte[16];
        int offset = 0;

        // 包长度
        offset = ByteUtils.writeLong(header, length, offset, 4);
        // 包头长度
        offset = ByteUtils.writeLong(header, 0x0010, offset, 2);

        // 协议版本
        offset = ByteUtils.writeLong(header, 0x0002, offset, 2);

        // 操作码
        offset = ByteUtils.writeLong(header, op, offset, 4);
        // 序列号
        ByteUtils.writeLong(header, 0x0001, offset, 4);

        return header;
    }

    private byte[] fillInnerHeader(long id, long from, long to, int type, int cmd, long timestamp) {
        // Fills clientMsgId with the same id, so only the seven-argument form can give the two
        // different values.
        return fillInnerHeader(id, id, from, to, type, cmd, timestamp);
    }

    /**
     * The 43 bytes are laid out as 1 length, 1 cmd and 1 type, then five 8-byte fields: msgId, to,
     * from, timestamp, clientMsgId (3 + 5*8 = 43). unpack reads the same offsets, so any change
     * here must be made there too. The parameters arrive as from, to but are written as to, from.
     */
    private byte[] fillInnerHeader(long clientMsgId, long id, long from, long to, int type, int cmd, long timestamp) {

        byte[] header = new byte[43];
        int offset = 0;

        // 头部长度
        offset = ByteUtils.writeLong(header, 43, offset, 1);

        // 命令字CMD
        offset = ByteUtils.writeLong(header, cmd, offset, 1);

        // msgType
        offset = ByteUtils.writeLong(header, type, offset, 1);

        // msgId
        offset = ByteUtils.writeLong(header, id, offset, 8);

        // to_uid
        offset = ByteUtils.writeLong(header, to, offset, 8);

        // from_uid
        offset = ByteUtils.writeLong(header, from, offset, 8);

        // clientTimestamp
        offset = ByteUtils.writeLong(header, timestamp, offset, 8);

        // clientMsgId
        ByteUtils.writeLong(header, clientMsgId, offset, 8);

        return header;
    }


    /**
     * Logs the decoded outer header at verbose level, with the current epoch millis after the
     * opening banner.
     */
    private void logOuterHeader(long packageLength, long headerLength, long version, long operation, long sequenceId) {
        StringBuilder builder = new StringBuilder();
        builder.append("-------------Outer Header----------------")
                .append(new Date().getTime())
                .append("\n")
                .append("packageLength:")
                .append(packageLength)
                .append("\n")
                .append("headLength:")
                .append(headerLength)
                .append("\n")
                .append("version:")
                .append(version)
                .append("\n")
                .append("operation:")
                .append(operation)
                .append("\n")
                .append("sequenceId:")
                .append(sequenceId)
                .append("\n")
                .append("--------------Outer Header End----------------");
        Logger.verbose(TAG, builder.toString());
    }

    /**
     * Logs the decoded inner header at verbose level in the same format, including clientMsgId.
     */
    private void logInnerHeader(int headLength, int cmd, int type, long msgId, long clientMsgId, long from, long to, long timestamp) {
        StringBuilder builder = new StringBuilder();
        builder.append("------------Inner Header-----------------")
                .append(new Date().getTime())
                .append("\n")
                .append("headLength:")
                .append(headLength)
                .append("\n")
                .append("cmd:")
                .append(cmd)
                .append("\n")
                .append("type:")
                .append(type)
                .append("\n")
                .append("msgId:")
                .append(msgId)
                .append("\n")
                .append("clientMsgId:")
                .append(clientMsgId)
                .append("\n")
                .append("fromMid:")
                .append(from)
                .append("\n")
                .append("toMid:")
                .append(to)
                .append("\n")
                .append("timestamp:")
                .append(timestamp)
                .append("\n")
                .append("------------Inner Header End--------------------");
        Logger.verbose(TAG, builder.toString());
    }

}
