/*
 * A Func1 that ignores its input and always returns the observable given at construction. Used
 * with flatMap, it replaces each upstream value with that same stream.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;

import rx.Observable;
import rx.functions.Func1;

public final class SubmitQuestionFunc implements Func1 {
    public final Observable observable;

    public SubmitQuestionFunc(Observable observable) {
        this.observable = observable;
    }

    @Override
    public final Object call(Object o) {

        return observable;
    }
}
