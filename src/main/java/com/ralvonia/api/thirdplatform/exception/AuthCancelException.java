package com.ralvonia.api.thirdplatform.exception;

/**
 * The user left the third-party authorization without finishing it.
 */
public class AuthCancelException extends RuntimeException {
    public AuthCancelException() {
        super("授权取消");
    }
}
