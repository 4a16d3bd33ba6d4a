/*
 * A checked exception with no message, carrying only a fixed public integer error code.
 */
package app.connection;

/**
 * Exception:
 *      ErrorCode exception
 */
public final class ErrorCodeException extends Exception {
    /**
     * Error code
     */
    public final int errorCode;

    public ErrorCodeException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }
}
