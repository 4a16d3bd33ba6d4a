/*
 * String constants naming the two push channels, XIAOMI and HW.
 */
package com.ralvonia.obnolix.receiver;

/**
 * 推送的类型
 */
public @interface PushType {
    String XIAOMI = "XIAOMI";
    String HW = "HW";
}
