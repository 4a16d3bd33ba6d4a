/*
 * Enumerates connection states, each carrying an int code.
 */
package com.ralvonia.imlib.model;

/**
 * IM链接状态
 */
public enum JKIMConnectState {

    STATE_UNCONNECTED(0),

    /**
     * Codes are not in declaration order (CONNECTING is 2, CONNECTED is 1), so ordinal() and
     * getValue differ. Use getValue for the code.
     */
    STATE_CONNECTING(2),

    STATE_CONNECTED(1),

    STATE_CONNECT_FAIL(-1);

    private int value;

    JKIMConnectState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
