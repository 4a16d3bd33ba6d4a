/*
 * Unchecked, so the Func1 transfers can throw it straight into the RxJava error path.
 */
package com.jk.mall.net.core;

public class ResponseException extends IllegalStateException {

    public ResponseException(String msg) {
        super(msg);
    }
}
