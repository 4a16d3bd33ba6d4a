/*
 * A Func1 that casts its argument to Throwable and hands it to
 * AskSubmitQuestionPresenter.handleBusyError, then ends by throwing, so it never returns a value.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;

import rx.functions.Func1;

public final class ErrorHandlerFunc implements Func1 {
    public final AskSubmitQuestionPresenter presenter;

    public ErrorHandlerFunc(AskSubmitQuestionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object o) {
        presenter.handleBusyError((Throwable) o);
        throw null;
    }
}
