/*
 * Meets the recommend-doctor presenter contract with only an empty unsubscribe hook and no state.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.medicalinterrogationshell.ui.contract.RecommendDoctorContract;

public class RecommendDoctorPresenter implements RecommendDoctorContract.Presenter {
    @Override
    public void onUnSubscribe() {
    }
}
