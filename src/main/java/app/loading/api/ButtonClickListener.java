package app.loading.api;

/**
 * click listener for the buttons of the state views.
 *
 */
public interface ButtonClickListener {

    /**
     * Called when the button on an empty, error or no-network state view is clicked.
     */
    public void onButtonClicked();
}
