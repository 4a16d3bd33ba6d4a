package app.loading.api;

public interface StateView extends LoadingStateStartable, ErrorStateLoadable,
        EmptyStateLoadable,NoNetStateLoadable {

    /**
     * init loading state and only once for a turn.
     */
    public boolean startOnlyOnce();

    /**
     * make state loaded and hide all state views.
     */
    public void loadSuccess();

    /**
     * Chooses between the no-network and the generic error state from the type of the throwable.
     */
    public void error(Throwable e);
}
