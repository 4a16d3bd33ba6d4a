/*
 * An IntentException that also holds an integer status code, fixed in the constructor and returned
 * by getConnectionStatusCode.
 */
package app.connection;

import android.content.Intent;

public class ConnectionStatusException extends IntentException {
    private final int connectionStatusCode;

    public ConnectionStatusException(int statusCode, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = statusCode;
    }

    public int getConnectionStatusCode() {
        return this.connectionStatusCode;
    }
}
