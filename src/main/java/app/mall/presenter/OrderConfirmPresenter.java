package app.mall.presenter;

import app.mall.contract.ShareDialogContract;

/**
 * Presenter of the payment-on-arrival confirmation screen, which loads nothing.
 */
public class OrderConfirmPresenter implements ShareDialogContract.ShareDialogPresenter {
    private ShareDialogContract.ShareDialogView view;

    public OrderConfirmPresenter(ShareDialogContract.ShareDialogView view) {
        this.view = view;
    }

    @Override
    public void detach() {
    }
}
