/*
 * Protocol constants shared through an interface. ACCEPTS is an array, so its elements can still
 * be changed by any code that reads it.
 */
package com.ralvonia.imlib.utils;

/**
 * <p>
 * 协议常量
 */
public interface JKIMProtocal {

    int SDK_VERSION = 3;                      //SDK版本
    int PROTOCOL_VERSION = 2;
    int OUTER_HEADER_LENGTH = 16;             //外部头长度
    int INNER_HEADER_LENGTH = 43;             //内部头长度

    int[] ACCEPTS = {1000, 1001, 1002};//设置接受指定指令的notice
    long MAX_MSG_LENGTH = 4112;               //最大消息长度
    String PLATFORM = "app";
    long SYSTEM_MSG_MID = -999L;
}
