/*
 * Loads pages of doctors for a coupon's query JSON and hands each page to the view.
 * listDoctorForInterrogation either starts again at page 1 with a loading dialog or continues from
 * the current page. Its callback reports the list, turns load-more on or off and advances page.
 * All subscriptions go into one composite, which onUnSubscribe clears.
 */
package com.ralvonia.coupon.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.coupon.contract.AskCouponDoctorContract;
import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AskCouponDoctorPresenter implements AskCouponDoctorContract.Presenter {

    private AskCouponDoctorContract.IView view;
    private CompositeSubscription subscriptions;
    /**
     * Next page to request. It starts at 1 and moves forward only when a response arrives, so a
     * failed request leaves it in place for a retry.
     */
    private int page;

    public AskCouponDoctorPresenter(AskCouponDoctorContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.page = 1;
        this.view = view;
    }

    /**
     * Page size sent to the server, and also the size a page must reach before another page is
     * offered.
     */
    public static final int limit = 20;

    /**
     * 提问券查看医生
     */
    @Override
    public void listDoctorForInterrogation(final boolean isLoadMore, GetUseJsonBean data) {
        if (!isLoadMore) {
            view.showDialog("正在加载");
            page = 1;
        }

        Subscription subscribe = ApiClient.getAskCouponApi()
                .listDoctorForInterrogation(data.getQueryJson(), limit, page)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<DoctorList>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewDoctorListAllFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(DoctorList doctorList) {
                        view.viewDoctorListAllSuccess(isLoadMore, doctorList);
                        int sizes = 0;
                        if (doctorList != null && doctorList.getList() != null && doctorList.getList().size() > 0) {
                            sizes = doctorList.getList().size();
                        }
                        // A full page of 20 keeps load-more on. Seven doctors turn it off, and so
                        // does a null or empty list, which counts as 0.
                        view.enableLoadMore(sizes >= limit);
                        page++;
                    }
                });
        subscriptions.add(subscribe);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();    //取消订阅
    }
}
