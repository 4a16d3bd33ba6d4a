package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;

import w.g_2;
import w.s.p_2;

public final class SubmitQuestionFunc implements p_2 {
    public final g_2 observable;

    public SubmitQuestionFunc(g_2 observable) {
        this.observable = observable;
    }

    /**
     * Hands the held observable and the argument to passThrough, then returns that same observable
     * whatever the input was.
     */
    @Override
    public final Object call(Object o) {

        AskSubmitQuestionPresenter.passThrough(observable, o);
        return observable;
    }
}
