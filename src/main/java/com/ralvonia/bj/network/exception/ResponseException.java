package com.ralvonia.bj.network.exception;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

/**
 * A reply whose envelope reports failure. Built from a BaseResponse status (code and info kept),
 * or from a bare message, in which case getStatus() is null.
 */
public class ResponseException extends IllegalStateException {
    private BaseResponse.Status status;

    public ResponseException(BaseResponse.Status status) {
        super(status.getInfo());
        this.status = status;
    }

    public ResponseException(String message) {
        super(message);
    }

    public BaseResponse.Status getStatus() {
        return status;
    }
}
