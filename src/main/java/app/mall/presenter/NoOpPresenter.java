/*
 * Cart presenter with no view or requests; detach does nothing.
 */
package app.mall.presenter;

import app.mall.contract.CartContract;

public class NoOpPresenter implements CartContract.CartPresenter {

    @Override
    public void detach() {
    }
}
