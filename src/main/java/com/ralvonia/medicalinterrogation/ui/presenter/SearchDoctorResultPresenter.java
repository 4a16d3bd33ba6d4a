/*
 * Drives the doctor search results screen: it fetches paged doctor lists, plus the department and
 * city lists for the filter windows, and hands the results to the view. doctorListAll logs a
 * tracking event with the page number and can block the screen with a progress dialog. On a
 * response whose params still carry a df value, it copies selected aggregation values into the
 * shared SearchDoctorParams, so later pages use them as filters. getSortCityData combines the
 * region list with the user's location in one zip, and all requests live in one
 * CompositeSubscription that onUnSubscribe ends for good.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.FilterNameValue;
import com.ralvonia.medicalinterrogation.net.model.FirstDepartment;
import com.ralvonia.medicalinterrogation.net.model.MiDepartmentData;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.medicalinterrogation.ui.contract.SearchDoctorResultContract;
import com.ralvonia.rx.RxProgress;
import com.ralvonia.search.utils.StSensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchDoctorResultPresenter implements SearchDoctorResultContract.IPresenter {

    protected CompositeSubscription subscriptions;

    /**
     * Set to true after any successful list response and never reset. A later first-page failure
     * therefore does not replace results already shown with the error view.
     */
    private boolean hasLoadedData;

    private SearchDoctorResultContract.IView view;
    private Context context;

    public SearchDoctorResultPresenter(Context context, SearchDoctorResultContract.IView view) {
        this.view = view;
        this.context = context;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void doctorListAll(boolean isShowBlockloading, final SearchDoctorParams searchDoctorParams) {
        StSensorsDataUtils.sensorsDataSearchGyscInt(context, R.string.searchresultPageS_gysc, searchDoctorParams.getPage());
        subscriptions.add(ApiClient.getMedicalInterrogationApi()
                .doctorListData(searchDoctorParams)
                .map(Pretreat::pretreat)
                .compose(doctorListObservable -> {
                    // Only when isShowBlockloading is set does the request get the non-cancelable
                    // progress dialog with its default timeout; otherwise the stream passes
                    // through unchanged.
                    if (isShowBlockloading) {
                        return doctorListObservable.compose(RxProgress.bindNonCancelableToCurrentWithDefaultTimeout());
                    }
                    return doctorListObservable;
                })
                .subscribe(new CallBack< DoctorList >() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewDoctorListAllFailure(e.getMessage());
                        // The full error view appears only for page 1 when nothing has loaded yet.
                        // Failures on later pages are reported only through
                        // viewDoctorListAllFailure.
                        if (searchDoctorParams.getPage() == 1 && !hasLoadedData) {
                            view.loadError();
                        }
                    }

                    @Override
                    public void onNext(DoctorList result) {
                        view.viewDoctorListAllSuccess(result);
                        hasLoadedData = true;

                        // The filter copy runs once per params object, because df is cleared right
                        // after, so the next page's response skips this block. The same params
                        // instance is mutated, so the caller's later requests carry the new levels
                        // and ranks.
                        if(TextUtils.isEmpty(searchDoctorParams.getDf())) {
                            return;
                        }
                        //处理筛选项
                        searchDoctorParams.setDf(null);
                        if (result.getAggregation().getDoctorLevel() != null) {
                            // Slot 0 gets the value of the first level name and slot 1 the value
                            // of the second. A name that does not appear leaves its slot null; for
                            // example, only the second name present with value 3 gives [null,
                            // "3"]. A repeated name overwrites its slot.
                            String[] levels = new String[2];
                            for (FilterNameValue doctorLevel : result.getAggregation().getDoctorLevel()) {
                                if (TextUtils.equals(doctorLevel.getName(), "主任医师")) {
                                    levels[0] = String.valueOf(doctorLevel.getValue());
                                }
                                if (TextUtils.equals(doctorLevel.getName(), "副主任医师")) {
                                    levels[1] = String.valueOf(doctorLevel.getValue());
                                }
                            }
                            searchDoctorParams.setDoctorLevels(levels);
                        }
                        if (result.getAggregation().getHospitalRank() != null) {
                            // Only the first aggregation entry with the matching rank name is
                            // used; with no match, the one-element array holds null.
                            String[] ranks = new String[1];
                            for (FilterNameValue rank : result.getAggregation().getHospitalRank()) {
                                if (TextUtils.equals(rank.getName(), "三甲医院")) {
                                    ranks[0] = String.valueOf(rank.getValue());
                                    break;
                                }
                            }
                            searchDoctorParams.setHospitalRanks(ranks);
                        }
                    }
                }));
    }

    @Override
    public void getDepartmentData() {
        subscriptions.add(ApiClient.getMedicalInterrogationApi()
                .getAllDepartment(1).map(Pretreat::pretreat).compose(RxProgress.bindNonCancelableToCurrentWithDefaultTimeout())
                .subscribe(new CallBack< MiDepartmentData >() {
                    @Override
                    public void onNext(MiDepartmentData data) {
                        // An all-departments entry with an empty sub-list is inserted at index 0
                        // of the returned list before the window is built, so the view's first
                        // option covers every department.
                        FirstDepartment department = new FirstDepartment();
                        department.setDepartmentName("全部科室");
                        department.setSubDepartment(new ArrayList<>(0));
                        data.getDepartments().add(0, department);
                        view.initAndShowDepartmentWindow(data.getDepartments());
                    }
                }));
    }

    @Override
    public void getSortCityData() {
        Observable<List<NewCity>> allAreaRegionObservable = ApiClient
                .getMedicalInterrogationApi().getAllAreaRegion()
                .map(Pretreat::pretreat);
        // A failing location lookup is turned into an empty NewCity so that zip still emits. An
        // error from the region list, by contrast, fails the whole request.
        Observable<NewCity> locationObservable = ApiClient
                .getMedicalInterrogationApi().location().map(Pretreat::pretreat)
                .onErrorReturn(throwable -> new NewCity());
        subscriptions.add(Observable.zip(allAreaRegionObservable, locationObservable,
                (cities, location) -> {
                    // A null region list is passed on to the view as null.
                    if (cities == null) {
                        return null;
                    }
                    NewCity cityAll = new NewCity();
                    cityAll.setName("全部");
                    cityAll.setChildren(new ArrayList<>(0));
                    cities.add(0, cityAll);
                    if (location == null || TextUtils.isEmpty(location.getParentCode())) {
                        return cities;
                    }
                    // Only top-level entries are compared with the location's parent code,
                    // including the entry just inserted at index 0. The first match is flagged and
                    // the loop stops.
                    for (NewCity city : cities) {
                        if (TextUtils.equals(city.getCode(), location.getParentCode())) {
                            city.setLocation(true);
                            break;
                        }
                    }
                    return cities;
                })
                .compose(RxProgress.bindNonCancelableToCurrentWithDefaultTimeout())
                .subscribe(new CallBack< List< NewCity > >() {
                    @Override
                    public void onNext(List< NewCity > newCities) {
                        view.initAndShowSortCityWindow(newCities);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // unsubscribe() ends the composite permanently: any request started after this call is
        // unsubscribed as soon as it is added, so the presenter should not be reused.
        subscriptions.unsubscribe();
    }
}
