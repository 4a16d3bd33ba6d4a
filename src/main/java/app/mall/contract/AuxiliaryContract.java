/*
 * Declares empty presenter and view interfaces; the presenter has only what Presenter defines.
 */
package app.mall.contract;

import app.base.presenter.Presenter;

public interface AuxiliaryContract {
    interface AuxiliaryPresenter extends Presenter {

    }

    interface AuxiliaryView {

    }
}
