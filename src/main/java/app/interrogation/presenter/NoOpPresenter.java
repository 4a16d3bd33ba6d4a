/*
 * Presenter for a screen with nothing to load; detach does nothing.
 */
package app.interrogation.presenter;

import app.interrogation.contract.EmptyContract;

public class NoOpPresenter implements EmptyContract.EmptyPresenter {

    @Override
    public void detach() {
        //do nothing
    }

}
