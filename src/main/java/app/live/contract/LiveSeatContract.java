/*
 * Pairs the seat screen with a presenter that loads an ordered list of integer labels and reports
 * either the list or a failure.
 */
package app.live.contract;

import app.base.presenter.Presenter;

import java.util.List;

public interface LiveSeatContract {

    public interface LiveSeatPresenterView extends Presenter {

        void loadLabels();
    }

    public interface LiveSeatView {

        void showLabels(List<Integer> labels);

        void showLabelsError();
    }
}
