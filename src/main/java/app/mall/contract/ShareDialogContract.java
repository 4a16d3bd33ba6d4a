/*
 * Declares empty share-dialog presenter and view interfaces with no members of their own.
 */
package app.mall.contract;

import app.base.presenter.Presenter;

public interface ShareDialogContract {
    interface ShareDialogPresenter extends Presenter{

    }
    interface ShareDialogView{

    }
}
