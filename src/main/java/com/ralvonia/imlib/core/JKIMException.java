/*
 * Unchecked exception carrying only a message, with one error code constant.
 */
package com.ralvonia.imlib.core;

public class JKIMException extends RuntimeException {

    /**
     * 未初始化好DB
     */
    public static final int NO_INIT_DB = 1;

    public JKIMException(String msg) {
        super(msg);
    }
}
