/*
 * Builds a numeric client id by appending a random three-digit value to the current millisecond
 * timestamp.
 */
package com.ralvonia.imlib.utils;

import java.util.Locale;
import java.util.Random;

public class JKIMClientIdUtils {

    private JKIMClientIdUtils() {

    }

    /**
     * 生成umid
     *
     * umid = 当前时间戳 + 随机三位数
     */
    public static long genUmid() {
        long umid = System.currentTimeMillis();
        Random random = new Random();
        int two = random.nextInt(1000);
        // The random value is zero-padded to three digits. For example, millis 1234 and random 7
        // give "1234007". If parsing fails, the plain millisecond timestamp is returned instead.
        String three = String.format(Locale.getDefault(),"%d%03d", umid, two);
        try{
            umid = Long.parseLong(three);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return umid;
    }

}
