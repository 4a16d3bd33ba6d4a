/*
 * Unwraps a response: code 0 returns its data, and any other code throws IllegalStateException
 * with the response's message.
 */
package com.ralvonia.imlib.http;

import com.ralvonia.imlib.model.JKIMLibBaseResponse;

public class JKIMPretreat {
    public static <R extends Object> R pretreat(JKIMLibBaseResponse<R> baseRsp) {
        if (baseRsp.getCode() != 0) {
            throw new IllegalStateException(baseRsp.getMessage());
        }
        return baseRsp.getData();
    }
}
