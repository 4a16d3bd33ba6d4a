/*
 * Loads logistics info for a mall order number and express number, and passes the result or an
 * error message to LogisticsView. The request is composed with RxProgress.bindToCurrentActivity
 * before subscribing. Its subscription is held in a CompositeSubscription that detach clears.
 */
package app.mall.presenter;

import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.MallLogisticsInfo;

import mall.api.LogisticsServices;
import mall.network.callback.HttpErrorSubscriber;
import app.mall.contract.LogisticsContract;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 物流信息
 */
public class LogisticsPresenter implements LogisticsContract.LogisticsPresenter {
    private LogisticsContract.LogisticsView view;
    private CompositeSubscription subscriptions;

    public LogisticsPresenter(LogisticsContract.LogisticsView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadLogistics(String mallOrderNo, String expressNumber) {
        Subscription subscription = LogisticsServices.getLogisticsApi().getLogisticsInfo(mallOrderNo, expressNumber)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new Action1<MallLogisticsInfo>() {
                    @Override
                    public void call(MallLogisticsInfo logisticsInfo) {
                        view.getLogisticsListSuccess(logisticsInfo);
                    }
                }, new HttpErrorSubscriber() {
                    @Override
                    public void onErrorMessage(String error) {
                        view.getLogisticsListFailure(error);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        // clear unsubscribes everything held but, unlike unsubscribe, leaves the composite usable,
        // so later loadLogistics calls can still add requests.
        subscriptions.clear();
    }
}
