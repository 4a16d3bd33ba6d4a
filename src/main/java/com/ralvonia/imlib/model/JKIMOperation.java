/*
 * Lists int operation codes as public constants.
 */
package com.ralvonia.imlib.model;

public class JKIMOperation {

    /**
     * Each _REPLY code whose request has a matching name here is one above that request. For
     * example, OP_AUTH 7 pairs with OP_AUTH_REPLY 8. OP_DISCONNECT_REPLY 6 has no such request.
     */
    public static final int OP_HANDSHAKE = 0;
    public static final int OP_HANDSHAKE_REPLY = 1;
    public static final int OP_HEARTBEAT = 2;
    public static final int OP_HEARTBEAT_REPLY = 3;
    public static final int OP_SEND_MSY = 4;
    public static final int OP_SEND_MSY_REPLY = 5;
    public static final int OP_DISCONNECT_REPLY = 6;
    /**
     * 授权
     **/
    public static final int OP_AUTH = 7;
    public static final int OP_AUTH_REPLY = 8;
    /**
     * 透传
     **/
    public static final int OP_RAW = 9;
    public static final int OP_PROTO_READY = 10;
    public static final int OP_PROTO_FINISH = 11;
    public static final int OP_CHANGE_ROOM = 12;
    public static final int OP_CHANGE_ROOM_REPLY = 13;
    public static final int OP_SUB = 14;
    public static final int OP_SUB_REPLY = 15;
    public static final int OP_UNSUB = 16;
    public static final int OP_UNSUB_REPLY = 17;

    public static final int OP_KICK_OUT = 18;
    /**
     * OP_SYNC_MSG_REPLY, 20, is one above this code, not above OP_SYNC_MSG, which is 27.
     */
    public static final int OP_SEND_SYNC_MSG = 19;

    public static final int OP_SYNC_MSG_REPLY = 20;
    public static final int OP_SYNC_MSG_END = 21;

    /**
     * Hex form, equal to 25. No constant here uses 22 to 24. Java accepts both 0x and 0X prefixes.
     */
    public static final int OP_GOTO_FOREGROUND = 0x19;
    public static final int OP_GOTO_BACKGROUND = 0X1A;
    public static final int OP_SYNC_MSG = 0X1B;

    /**
     * 0X1C and 0X1D are 28 and 29, another request and response pair one apart.
     */
    public static final int OP_USER_STATUS_REQ = 0X1C;
    public static final int OP_USER_STATUS_RESP = 0X1D;
    /**
     * 客户端收到了的操作码
     **/
    public static final int OP_CLIENT_RECEIVED_SUCCESS = 200;

    /**
     * 主动断开链接操作码
     **/
    public static final int OP_KILL_SOCKET = 0X42;

}
