/*
 * Supplies the doctor search screen with the city list, the department list and paged search
 * results. Both lists get a leading "all" entry before display, and the city whose code matches
 * the located city's parent code is marked. When a search carries a df value, searchDoctors reads
 * filter counts from its first successful result and writes them back into the passed
 * SearchDoctorParams. The loaded flag persists across searches and decides whether a first-page
 * failure shows the no-network state. detach unsubscribes all requests for good.
 */
package app.interrogation.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.FilterNameValue;
import com.ralvonia.medicalinterrogation.net.model.FirstDepartment;
import com.ralvonia.medicalinterrogation.net.model.MiDepartmentData;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.rx.RxProgress;

import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.search.track.SearchTracker;
import app.interrogation.contract.DoctorSearchContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class DoctorListPresenter implements DoctorSearchContract.DoctorSearchPresenter {

    /**
     * detach unsubscribes this permanently, so any search started afterwards is cancelled
     * immediately.
     */
    public CompositeSubscription subscriptions;
    private DoctorSearchContract.DoctorSearchView view;
    /**
     * Used only for search tracking.
     */
    private Context context;
    private boolean loaded;

    public DoctorListPresenter(Context context, DoctorSearchContract.DoctorSearchView view) {
        this.view = view;
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadCities() {
        // The full city list; an error here fails the whole city load.
        Observable<List<NewCity>> cityListObservable = ApiProvider.getProductApi()
                                                           .getAllAreaRegion()
                                                           .map(ResponseHelper::unwrapBaseResponse);
        // A location failure is replaced by an empty NewCity, so zip still emits and the list
        // shows without a located city.
        Observable<NewCity> locationCityObservable = ApiProvider.getProductApi()
                                                         .getCityLocation()
                                                         .map(ResponseHelper::unwrapBaseResponse)
                                                         .onErrorReturn(throwable -> new NewCity());

        subscriptions.add(Observable.zip(cityListObservable, locationCityObservable, (cityList, curCity) -> {
            // A null list makes the combiner emit null, which showCities receives as is.
            if (cityList == null) {
                return null;
            }
            // The "all" entry is inserted at index 0 and has no children. The server's list must
            // be mutable for this add to work.
            NewCity allCity = new NewCity();
            allCity.setName("全部");
            allCity.setChildren(new ArrayList<>(0));
            cityList.add(0, allCity);

            // The marking needs a non-empty parent code. For example, if the located city's parent
            // code is "A1", the first entry whose code is "A1" gets location true and the loop
            // stops there, so at most one entry is marked.
            if (curCity != null && !TextUtils.isEmpty(curCity.getParentCode())) {
                for (NewCity city : cityList) {
                    if (TextUtils.equals(city.getCode(), curCity.getParentCode())) {
                        city.setLocation(true);
                        break;
                    }
                }
            }
            return cityList;
        })
                                   .compose(RxProgress.bindNonCancelableToCurrentWithDefaultTimeout())
                                   .subscribe(new ErrorHandlingObserver<List<NewCity>>() {
                                       @Override
                                       public void onNext(List<NewCity> entity) {
                                           view.showCities(entity);
                                       }
                                   }));
    }

    @Override
    public void loadDepartments() {
        // The "all departments" entry is prepended with an empty sub-department list.
        // getDepartments() must return a mutable, non-null list.
        subscriptions.add(ApiProvider.getProductApi()
                   .getDepartmentData(1)
                   .map(ResponseHelper::unwrapBaseResponse)
                   .compose(RxProgress.bindNonCancelableToCurrentWithDefaultTimeout())
                   .subscribe(new ErrorHandlingObserver<MiDepartmentData>() {
                       @Override
                       public void onNext(MiDepartmentData departmentData) {
                           FirstDepartment all = new FirstDepartment();
                           all.setDepartmentName("全部科室");
                           all.setSubDepartment(new ArrayList<>(0));
                           departmentData.getDepartments().add(0, all);

                           view.showDepartments(departmentData.getDepartments());
                       }
                   }));
    }

    @Override
    public void searchDoctors(boolean loading, SearchDoctorParams params) {

        // The search is counted with its page number before the request is sent, so failed
        // searches are counted too.
        SearchTracker.trackSearchCount(context, R.string.searchresultPageS_gysc, params.getPage());

        subscriptions.add(ApiProvider.getProductApi()
                                   .searchDoctorList(params)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .compose(origin -> {
                                       if (loading) {
                                           return origin.compose(
                                                   RxProgress.bindNonCancelableToCurrentWithDefaultTimeout());
                                       }
                                       return origin;
                                   })
                                   .subscribe(new ErrorHandlingObserver<DoctorList>() {

                                       @Override
                                       public void onNext(DoctorList doctorList) {
                                           view.showDoctors(doctorList);
                                           // Once set, loaded is never reset. After one success,
                                           // later page-1 errors no longer call
                                           // showNoNet.
                                           loaded = true;
                                           // Because df is cleared right below, this block runs at
                                           // most once per params object, on the first successful
                                           // result. getAggregation() must be non-null whenever df
                                           // is set.
                                           if (!TextUtils.isEmpty(params.getDf())) {
                                               //确定初始设置了当前类型
                                               params.setDf(null);
                                               if (doctorList.getAggregation().getDoctorLevel() != null) {
                                                   // Slot 0 takes the count of the chief-physician
                                                   // level and slot 1 the count of the associate-chief
                                                   // level, and a missing name leaves its slot null.
                                                   // For example, aggregation [{associate chief, 3}]
                                                   // yields [null, "3"].
                                                   String[] doctorLevels = new String[2];
                                                   String main = "主任医师";
                                                   String sub = "副主任医师";
                                                   for (FilterNameValue levelNameValue : doctorList.getAggregation()
                                                                                                   .getDoctorLevel()) {
                                                       // 医生级别
                                                       if (TextUtils.equals(levelNameValue.getName(), main)) {
                                                           doctorLevels[0] = String.valueOf(levelNameValue.getValue());
                                                       }
                                                       if (TextUtils.equals(levelNameValue.getName(), sub)) {
                                                           doctorLevels[1] = String.valueOf(levelNameValue.getValue());
                                                       }
                                                   }
                                                   // Overwrites any doctor levels already in params.
                                                   // When the aggregation has no doctor level list,
                                                   // params keeps its old value.
                                                   params.setDoctorLevels(doctorLevels);
                                               }

                                               // 医院级别
                                               if (doctorList.getAggregation().getHospitalRank() != null) {
                                                   // A single slot for the count of the top-grade
                                                   // hospital rank. The loop stops at the first match,
                                                   // and the slot stays null when no match exists.
                                                   String[] hospitalRanks = new String[1];
                                                   String first = "三甲医院";
                                                   for (FilterNameValue levelNameValue : doctorList.getAggregation()
                                                                                                   .getHospitalRank()) {
                                                       if (TextUtils.equals(levelNameValue.getName(), first)) {
                                                           hospitalRanks[0] = String.valueOf(levelNameValue.getValue());
                                                           break;
                                                       }
                                                   }
                                                   params.setHospitalRanks(hospitalRanks);
                                               }
                                           }
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           // The failure message is always shown. The no-network
                                           // state is added only for page 1 when no search has
                                           // succeeded yet.
                                           view.showLoadFailed(e.getMessage());
                                           if (params.getPage() == 1 && !loaded) {
                                               view.showNoNet();
                                           }
                                       }

                                       @Override
                                       public void onCompleted() {
                                           super.onCompleted();
                                           // Loading is dismissed from onCompleted after the
                                           // default completion handling.
                                           view.dismissLoading();
                                       }
                                   }));

    }
}
