/*
 * Maps a status code to another: 3 becomes 4, and every other value, negatives included, becomes
 * 1.
 */
package com.ralvonia.live.utils;

public class LiveStatusUtils {
    /**
     * 获取VH状态
     * @param liveStatus  appstatus
     */
    public static int getVHStatus(int liveStatus) {
        if (liveStatus == 3) {
            return 4;
        } else {
            return 1;
        }
    }
}
