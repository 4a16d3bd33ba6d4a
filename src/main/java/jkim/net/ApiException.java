package jkim.net;

/**
 * An IM server reply with a non-zero code: the server's message and code (101 means the uploaded
 * media file was refused).
 */
public class ApiException extends IllegalStateException {
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
