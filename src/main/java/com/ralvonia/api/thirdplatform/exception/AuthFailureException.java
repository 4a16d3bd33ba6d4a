package com.ralvonia.api.thirdplatform.exception;

/**
 * The third-party authorization could not be done or was refused.
 */
public class AuthFailureException extends RuntimeException {
    public AuthFailureException(String message) {
        super(message);
    }
}
