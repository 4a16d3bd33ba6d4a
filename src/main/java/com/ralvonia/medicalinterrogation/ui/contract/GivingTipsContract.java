/*
 * MVP contract for tipping a doctor. The presenter loads the doctor for display and creates a tip
 * from the delivery, consultation, amount, message and payment choice. The view then gets the
 * GivingTip to pay through gotoPay.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

public interface GivingTipsContract {

  interface IView extends IProgressBarControl {

    void displayDoctorInfo(DoctorInfo doctorInfo);

    void gotoPay(GivingTip givingTip);
  }

  interface Presenter extends BasePresenter {

    void loadDoctorInfo(String doctorId);

    /**
     * Payment is given both as the string payPlat and as the integer payType; the unit of
     * tipAmount is not stated here.
     */
    void givingTips(DoctorDelivery delivery, InterrogationInfo interrogationInfo, int tipAmount,
                    String content, String payPlat, int payType);
  }
}
