/*
 * Share presenter whose detach does nothing, as it holds no state.
 */
package app.mall.presenter;

import app.mall.contract.ShareContract;

public class IdlePresenter implements ShareContract.SharePresenter {

    @Override
    public void detach() {
    }
}
