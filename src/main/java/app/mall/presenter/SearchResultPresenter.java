/*
 * Runs paged medicine searches for the search result screen, either by keyword or by id, 20 items
 * per page. pageIndex is shared state. addMedicineToCart cancels pending requests, resets the
 * index to 1 and loads the first page. queryMedicineDetail loads the page at the current index.
 * Each successful response moves the index forward by one. isAddable tells the view whether more
 * items remain.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.rx.RxProgress;
import com.jk.mall.R;
import com.jk.mall.model.MallMedicine;
import com.jk.mall.model.MallMedicineInfo;

import app.mall.contract.MedicineContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.search.track.SearchTracker;
import mall.api.MallServices;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;

/**
 * desciption: 搜索结果
 */
public class SearchResultPresenter implements MedicineContract.MedicinePresenter {

    private static final int PAGE_SIZE = 20;

    private MedicineContract.MedicineView view;
    private CompositeSubscription subscriptions;

    private Context context;

    /**
     * Starts at 0 until addMedicineToCart sets it to 1, so calling queryMedicineDetail first
     * requests index 0.
     */
    private int pageIndex;

    public SearchResultPresenter(Context context, MedicineContract.MedicineView view) {

        this.view = view;
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    public static MedicineContract.MedicineView getView(SearchResultPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void detach() {

        this.subscriptions.clear();
    }

    @Override
    public void queryMedicineDetail(String word, String id) {
        // The tracker gets the page index as it stands before this request.
        SearchTracker.trackSearchCount(context, R.string.searchresultPageS_gysc, pageIndex);

        Observable<MallMedicineInfo> observable = null;
        // An empty id means a keyword search with word; otherwise the id search is used and word
        // is ignored.
        if (TextUtils.isEmpty(id)) {
            observable = MallServices.getHostOrderApi()
                                      .searchMedicines(word, PAGE_SIZE, pageIndex)
                                      .map(ResponseHelper::unwrapBaseResponse);
        } else {
            observable = MallServices.getHostOrderApi()
                                      .searchMedicinesById(id, PAGE_SIZE, pageIndex)
                                      .map(ResponseHelper::unwrapBaseResponse);
        }

        subscriptions.add(observable.subscribe(new ErrorHandlingObserver<MallMedicineInfo>() {

            @Override
            public void onNext(MallMedicineInfo result) {
                // The index advances only on success, so after the first page at index 1 the next
                // call asks for index 2, and a failed page is requested again.
                pageIndex++;
                getView(SearchResultPresenter.this).showSearchResult(result.getList(), result.getTotal());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed page load only switches the view to its load-more state; no error goes
                // to the view.
                getView(SearchResultPresenter.this).showLoadingMore();
            }
        }));

    }

    @Override
    public void addMedicineToCart(String medicineId, String medicineName, boolean showLocalProgressBar) {
        SearchTracker.trackSearchCount(context, R.string.searchresultPageS_gysc, pageIndex);

        view.startOnlyOnce();
        // Clearing first cancels any pending page load, so a late older response cannot advance
        // pageIndex or add stale items after the reset.
        subscriptions.clear();
        pageIndex = 1;
        Observable<MallMedicineInfo> observable;
        // An empty medicineName runs a keyword search using medicineId; otherwise medicineName
        // goes to the id search.
        if (TextUtils.isEmpty(medicineName)) {
            observable = MallServices.getHostOrderApi()
                                     .searchMedicines(medicineId, PAGE_SIZE, pageIndex)
                                     .map(ResponseHelper::unwrapBaseResponse);
        } else {
            observable = MallServices.getHostOrderApi()
                                     .searchMedicinesById(medicineName, PAGE_SIZE, pageIndex)
                                     .map(ResponseHelper::unwrapBaseResponse);
        }

        subscriptions.add(observable.compose(observable2 -> {
            if (showLocalProgressBar) {
                return observable2.compose(RxProgress.bindToCurrentWithDefaultTimeout());
            } else {
                return observable2;
            }
        }).subscribe(new ErrorHandlingObserver<MallMedicineInfo>() {

            @Override
            public void onNext(MallMedicineInfo result) {
                pageIndex++;
                getView(SearchResultPresenter.this).showMedicineList(result.getList(), result.getTotal());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView(SearchResultPresenter.this).showEmptyMedicine();
                getView(SearchResultPresenter.this).error(e);
            }
        }));
    }

    @Override
    public boolean isAddable(List<MallMedicine> medicineLists, int total) {
        // True while fewer items are loaded than the total. For example, 20 of 45 gives true, 45
        // of 45 gives false, and a null list gives false.
        return medicineLists != null && medicineLists.size() < total;
    }
}
