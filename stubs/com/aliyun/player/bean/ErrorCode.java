// Stand-in for the Aliyun player SDK 5.x (com.aliyun.player), which cannot be had here: the error code the app tells apart.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_LOADING_TIMEOUT(1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
