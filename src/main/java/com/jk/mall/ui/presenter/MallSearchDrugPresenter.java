/*
 * Drives a paged medicine search list: refresh loads page 1, and loadMore fetches the following
 * pages. Both run a keyword search when productKey is empty and a product-key listing otherwise.
 * The page counter is shared state: refresh resets it to 1 and each successful response increments
 * it, so the next loadMore asks for the page after the last one received. Results and failures go
 * to the view, and requests are kept in a CompositeSubscription that refresh and onUnSubscribe
 * clear.
 */
package com.jk.mall.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.rx.RxProgress;
import com.ralvonia.search.utils.StSensorsDataUtils;
import com.jk.mall.R;
import com.jk.mall.model.MallMedicine;
import com.jk.mall.model.MallMedicineInfo;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallSearchDrugContract;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class MallSearchDrugPresenter implements MallSearchDrugContract.IPresenter {

    /**
     * Sent with every request as the number of items per page.
     */
    private static final int PAGE_SIZE = 20;
    private MallSearchDrugContract.IView view;
    private CompositeSubscription subscriptions=new CompositeSubscription();
    private Context context;
    /**
     * The next page number to request; 0 until the first refresh sets it.
     */
    private int page;

    public MallSearchDrugPresenter(Context context, MallSearchDrugContract.IView view) {
        this.view = view;
        this.context=context;
    }

    @Override
    public boolean enableLoadMore(List<MallMedicine> medicineList, int totalSize) {
        // A null list means no page has arrived yet, so paging is off.
        if (null == medicineList) {
            //数据都没有加载过
            return false;
        }
        // With 20 of 45 loaded this returns true, and with 45 of 45 it returns false; an empty
        // list with a total of 0 also returns false.
        if (medicineList.size() >= totalSize) {
            //数据都加载完了
            return false;
        }
        return true;
    }

    @Override
    public void loadMore(String searchkeyword, String productKey) {
        // Reports the page number about to be requested to the analytics helper.
        StSensorsDataUtils.sensorsDataSearchGyscInt(context, R.string.searchresultPageS_gysc,page);
        // Raw type so both branches share one variable; CallBack<MallMedicineInfo> is then bound
        // to it unchecked.
        Observable observable;
        // When a product key is given, the listing uses only that key and ignores searchkeyword.
        if (TextUtils.isEmpty(productKey)) {
            observable = MallAddressService.getMallSearchApi().searchNewsMedicine(searchkeyword, PAGE_SIZE, page)
                    .map(Pretreat::pretreat);
        } else {
            observable = MallAddressService.getMallSearchApi().listProduct(productKey, PAGE_SIZE, page)
                    .map(Pretreat::pretreat);
        }

        subscriptions.add(observable
                .subscribe(new CallBack<MallMedicineInfo>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // page is not advanced on failure, so a retry asks for the same page
                        // again.
                        view.loadMoreFailure();
                    }

                    @Override
                    public void onNext(MallMedicineInfo medicineInfo) {
                        // The counter moves on only after a page has arrived.
                        page++;
                        view.loadMoreSuccess(medicineInfo.getList(), medicineInfo.getTotal());
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void refresh(String searchkeyword, String productKey, boolean hintProgress) {
        // This logs the page value before the reset below, that is, the page after the last one
        // loaded.
        StSensorsDataUtils.sensorsDataSearchGyscInt(context, R.string.searchresultPageS_gysc,page);
        view.startOnlyOnce();
        //第一页
        subscriptions.clear();
        page = 1;
        Observable observable;
        if (TextUtils.isEmpty(productKey)) {
            observable = MallAddressService.getMallSearchApi().searchNewsMedicine(searchkeyword, PAGE_SIZE, page)
                    .map(Pretreat::pretreat);
        } else {
            observable = MallAddressService.getMallSearchApi().listProduct(productKey, PAGE_SIZE, page)
                    .map(Pretreat::pretreat);
        }

        subscriptions.add(observable
                .compose((Observable.Transformer<Object, Object>) observable1 -> {
                    if (hintProgress)
                        return observable1.compose(RxProgress.bindToCurrentWithDefaultTimeout());
                    return observable1;
                })
                .subscribe(new CallBack<MallMedicineInfo>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.refreshFailure();
                        // Unlike loadMore, a failed refresh also passes the throwable to the view.
                        view.error(throwable);
                    }

                    @Override
                    public void onNext(MallMedicineInfo medicineInfo) {
                        // After a successful refresh, page is 2, ready for the first loadMore.
                        page++;
                        view.refreshSuccess(medicineInfo.getList(), medicineInfo.getTotal());
                    }
                }));
    }
}
