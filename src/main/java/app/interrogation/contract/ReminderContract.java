/*
 * Declares a timed reminder: the presenter starts a countdown of the given seconds, and the view
 * is called back through onSaveSuccess.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

public interface ReminderContract {
    public interface ReminderView {
        /** The countdown ended. */
        void onSaveSuccess();
    }

    public interface ReminderPresenter extends Presenter {
        void startCountdown(int seconds);
    }
}
