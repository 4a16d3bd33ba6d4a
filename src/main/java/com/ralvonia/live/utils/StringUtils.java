/*
 * Turns null into an empty string and returns any other string unchanged.
 */
package com.ralvonia.live.utils;

public class StringUtils {
    //处理空字符串
    public static String returnNoNullString(String target) {
        if (target == null) {
            return "";
        } else {
            return target;
        }
    }
}
