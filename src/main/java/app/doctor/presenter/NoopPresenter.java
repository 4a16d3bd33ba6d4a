/*
 * Presenter for a view with no requests, so detach has nothing to release.
 */
package app.doctor.presenter;

import app.interrogation.callback.PlaceholderCallbacks;

public class NoopPresenter implements PlaceholderCallbacks.EmptyView {

    public NoopPresenter() {
    }

    @Override
    public void detach() {
    }
}
