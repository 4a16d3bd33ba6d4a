/*
 * A checked exception holding a message and an Intent; getIntent returns a new copy each call.
 */
package app.connection;

import android.content.Intent;

public class IntentException extends Exception {
    private final Intent mIntent;

    public IntentException(String message, Intent intent) {
        super(message);
        this.mIntent = intent;
    }

    public Intent getIntent(){
        return new Intent(this.mIntent);
    }
}
