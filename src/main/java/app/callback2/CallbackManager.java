/*
 * Process-wide holder for one OnTextListener: notifyText forwards text to whichever listener was
 * set last, and does nothing while none is set.
 */
package app.callback2;

public class CallbackManager {

    private static volatile CallbackManager instance;

    private OnTextListener listener = null;

    public static CallbackManager getInstance() {
        // Double-checked locking on the volatile field, so concurrent first calls create only one
        // instance.
        if (instance == null) {
            synchronized (CallbackManager.class) {
                if (instance == null) {
                    instance = new CallbackManager();
                }
            }
        }
        return instance;
    }

    public void notifyText(String text) {
        if (listener != null) {
            listener.onText(text);
        }
    }

    public void setListener(OnTextListener listener) {
        this.listener = listener;
    }
}
