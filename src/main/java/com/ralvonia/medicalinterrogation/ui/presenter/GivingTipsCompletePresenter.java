/*
 * Presenter with no state and no requests; onUnSubscribe has nothing to release.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.medicalinterrogation.ui.contract.GivingTipsCompleteContract;

public class GivingTipsCompletePresenter implements GivingTipsCompleteContract.Presenter {

    @Override
    public void onUnSubscribe() {

    }


}
