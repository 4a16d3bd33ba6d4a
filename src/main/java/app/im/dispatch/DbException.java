/*
 * Unchecked exception holding a message, plus one int code constant.
 */
package app.im.dispatch;

public class DbException extends RuntimeException {
    public static final int NO_INIT_DB = 1;

    public DbException(String message) {
        super(message);
    }

}
