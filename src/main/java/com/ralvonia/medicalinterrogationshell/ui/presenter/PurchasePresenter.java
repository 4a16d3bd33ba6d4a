/*
 * Loads one page of the purchase prescription list for a tab and reports the page or the failure
 * message to PurchaseContract.IView; the request is held in a CompositeSubscription that
 * onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogationshell.ui.contract.PurchaseContract;
import com.ralvonia.rx.RxProgress;

import rx.subscriptions.CompositeSubscription;

public class PurchasePresenter implements PurchaseContract.Presenter {

    private PurchaseContract.IView view;
    private CompositeSubscription  subscriptions = new CompositeSubscription();

    public PurchasePresenter(PurchaseContract.IView view) {
        this.view = view;
    }

    @Override
    public void genPurchaseList(String tabId, int pageNo, int pageSize, String sort, int orderFlag, boolean loading){
        // The fifth argument of getPrescriptionList is the constant 1; the other arguments pass
        // through unchanged.
        this.subscriptions
                .add(ApiClient
                        .getMedicalInterrogationApi()
                        .getPrescriptionList(tabId,pageNo,pageSize,sort,1,orderFlag)
                        .map(Pretreat::pretreat)
                        .compose(observable -> {
                            // The RxProgress transformer is applied only when loading is true;
                            // with loading false the request runs without it.
                            if (loading) {
                                return observable.compose(RxProgress.bindToCurrentActivity());
                            } else {
                                return observable;
                            }
                        }).subscribe(new CallBack<MiRecommendedMedicineUsedList>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The exception's message goes to the view after the default
                                // CallBack handling has run.
                                view.viewGenPurchaseListFail(e.getMessage());
                            }

                            @Override
                            public void onNext(MiRecommendedMedicineUsedList list) {
                                view.viewGenPurchaseListSuccess(list);
                            }
                        }));
    }

    @Override
    public void onUnSubscribe() {
        this.subscriptions.clear();
    }
}
