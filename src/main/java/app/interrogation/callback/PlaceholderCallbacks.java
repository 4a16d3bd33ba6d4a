/*
 * Declares two nested interfaces with no members, one of which extends Presenter.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;

public interface PlaceholderCallbacks {

    interface EmptyView extends Presenter {
    }

    interface EmptyListener {
    }
}
