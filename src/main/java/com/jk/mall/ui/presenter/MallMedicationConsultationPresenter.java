/*
 * Holds a view and a list of subscriptions for a consultation screen; its only behaviour is
 * unsubscribing whatever that list holds.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.ui.contract.MallMedicationConsultationContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MallMedicationConsultationPresenter implements MallMedicationConsultationContract.Presenter {

    private MallMedicationConsultationContract.IView view;
    private List<Subscription> subscriptions;

    public MallMedicationConsultationPresenter(MallMedicationConsultationContract.IView view) {
        this.view = view;
        subscriptions = new ArrayList<>();
    }

    @Override
    public void onUnSubscribe() {
        // Each stored subscription is unsubscribed but left in the list.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
