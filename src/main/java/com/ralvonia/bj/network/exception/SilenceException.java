package com.ralvonia.bj.network.exception;

/**
 * Ends an Rx chain without telling the user: error handlers show nothing for it.
 */
public class SilenceException extends RuntimeException {
    public SilenceException() {
    }
}
