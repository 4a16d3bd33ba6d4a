/*
 * Unchecked exception whose message ErrorAction forwards unchanged to errorMsg.
 */
package com.ralvonia.doctor.verificationcode.net;

public class ResponseException extends RuntimeException{

    public ResponseException(String message) {

        super(message);
    }
}
