/*
 * Declares the single call that shows a no-network state.
 */
package app.loading.api;

public interface NoNetStateLoadable {

    public void noNet();
}
