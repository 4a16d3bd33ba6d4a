/*
 * Callback receiving a single piece of text, as dispatched by CallbackManager.notifyText.
 */
package app.callback2;

public interface OnTextListener {
    void onText(String text);
}
