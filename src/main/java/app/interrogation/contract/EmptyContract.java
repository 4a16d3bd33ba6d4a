/*
 * Declares a view with no callbacks and a presenter with nothing beyond the base Presenter.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

public interface EmptyContract {

    public interface EmptyView {

    }

    public interface EmptyPresenter extends Presenter {
    }
}
