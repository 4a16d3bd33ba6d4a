/*
 * Searches the doctors of one hospital by keyword, page by page. getDocList forwards the search to
 * the API and runs the response through Pretreat.pretreat. It optionally composes a progress
 * binding and reports the list or the failure to the view. All requests are held in one
 * CompositeSubscription, which onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiInternetHosDocListContract;
import com.ralvonia.rx.RxProgress;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiInternetHosDocListPresenter implements MiInternetHosDocListContract.Presenter {
    private MiInternetHosDocListContract.IView view;
    private CompositeSubscription subscriptions;

    public MiInternetHosDocListPresenter(MiInternetHosDocListContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void getDocList(String keyword, String hospitalId, int pageNo, int pageSize, boolean showProgress) {
        // The API takes hospitalId before keyword, so the two arguments are swapped relative to
        // this method's signature; pageNo and pageSize pass through unchanged.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().getDocList(hospitalId, keyword, pageNo, pageSize)
                .map(Pretreat::pretreat)
                .compose(observable -> {
                    // The request is sent either way; showProgress only decides whether the legacy
                    // non-cancelable RxProgress binding, with the given text, is composed onto the
                    // stream.
                    if (showProgress) {
                        return observable.compose(RxProgress.bindNonCancelableLegacyToCurrent("正在加载", null));
                    } else {
                        return observable;
                    }
                })
                .subscribe(new CallBack<DocListModel>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewGetDocListError();
                    }

                    @Override
                    public void onNext(DocListModel docListModel) {
                        view.viewGetDocListSuccess(docListModel);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels outstanding searches and still allows new ones afterwards.
        subscriptions.clear();
    }
}
