/*
 * Pairs a presenter that requests the live label order with a view told of success, with a list of
 * integers, or of failure.
 */
package com.ralvonia.live.contract;

import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface LiveListGroupContract {
    interface IView {
        void vGetLabelOrderSuccess(List<Integer> result);

        void vGetLabelOrderFailed();
    }

    interface IPresenter extends BasePresenter {
        void getLiveLabelOrder();
    }
}
