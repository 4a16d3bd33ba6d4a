/*
 * Loads the data behind an internet hospital page: its detail, an optional category list,
 * departments and doctors, plus separate doctor-list requests used for paging. Each public method
 * starts its requests against the medical interrogation API and runs every response through
 * Pretreat.pretreat. When asked, it composes a non-cancelable RxProgress binding, then calls the
 * matching view method. All subscriptions share one CompositeSubscription that onUnSubscribe
 * clears. No request waits on another, so view callbacks can arrive in any order.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.medicalinterrogation.entity.MiCategroyInfo;
import com.ralvonia.medicalinterrogation.entity.MiDepartmentInfo;
import com.ralvonia.medicalinterrogation.entity.MiHospitalDetail;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiInternetHospitalContract;
import com.ralvonia.rx.RxProgress;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiInternetHospitalPresenter implements MiInternetHospitalContract.Presenter {
    private MiInternetHospitalContract.IView view;

    /**
     * Holds every request started by any method here, so onUnSubscribe can cancel them together.
     */
    private CompositeSubscription subscriptions;

    public MiInternetHospitalPresenter(MiInternetHospitalContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void GetYjTcDocList(int type, int pageNo, int pageSize, boolean showProgress) {
        // getYjTcDocList receives an empty string as its first argument, followed by the caller's
        // type and paging values.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().getYjTcDocList("", type, pageNo, pageSize)
                .map(Pretreat::pretreat)
                .compose(observable -> {
                    // showProgress only decides whether the RxProgress transformer is composed;
                    // the request is sent either way.
                    if (showProgress) {
                        return observable.compose(RxProgress.bindNonCancelableToCurrent());
                    } else {
                        return observable;
                    }
                })
                .subscribe(new CallBack<DocListModel>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewGetYjTcDoctorError();
                    }

                    @Override
                    public void onNext(DocListModel docListModel) {
                        view.viewGetYjTcDoctorSuccess(docListModel);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getAllDoctorList(String hospitalId, int pageNo, int pageSize, boolean showProgress) {
        // Uses the same getDocList endpoint as the keyword search, with the given hospitalId and
        // an empty string in the keyword position.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().getDocList(hospitalId, "", pageNo, pageSize)
                .map(Pretreat::pretreat)
                .compose(observable -> {
                    if (showProgress) {
                        return observable.compose(RxProgress.bindNonCancelableToCurrent());
                    } else {
                        return observable;
                    }
                })
                .subscribe(new CallBack<DocListModel>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewGetAllDoctorError();
                    }

                    @Override
                    public void onNext(DocListModel docListModel) {
                        view.viewGetAllDoctorSuccess(docListModel);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getInternetHosAllData(String hospitalId, int pageNo, int pageSize, String categoryId, boolean showProgress) {
        // The detail, category, department and doctor requests are all subscribed at once instead
        // of being chained. With showProgress true, up to four progress bindings are therefore
        // composed, one per request. Each callback overrides only onNext, so any failure reaches
        // only the base CallBack handling and the view gets no error callback.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().getHospitalById(hospitalId)
                .map(Pretreat::pretreat)
                .compose(observable -> showProgress ? observable.compose(RxProgress.bindNonCancelableToCurrent()) : observable)
                .subscribe(new CallBack<MiHospitalDetail>() {
                    @Override
                    public void onNext(MiHospitalDetail miHospitalDetail) {
                        view.viewGetHospitalDetailSuccess(miHospitalDetail);
                    }
                });
        subscriptions.add(subscription);

        // TextUtils.isEmpty treats both null and "" as empty. For example, a null categoryId
        // starts three requests and never calls viewGetCategroyListSuccess, while "7" starts four.
        if (!TextUtils.isEmpty(categoryId)) {
            Subscription categroySubscription = ApiClient.getMedicalInterrogationApi().getCategroyList(categoryId)
                    .map(Pretreat::pretreat)
                    .compose(observable -> showProgress ? observable.compose(RxProgress.bindNonCancelableToCurrent()) : observable)
                    .subscribe(new CallBack<List<MiCategroyInfo>>() {
                        @Override
                        public void onNext(List<MiCategroyInfo> miCategroyInfos) {
                            view.viewGetCategroyListSuccess(miCategroyInfos);
                        }
                    });
            subscriptions.add(categroySubscription);
        }

        Subscription departmentSubscription = ApiClient.getMedicalInterrogationApi().getNetHospitalDepartment(hospitalId)
                .map(Pretreat::pretreat)
                .compose(observable -> showProgress ? observable.compose(RxProgress.bindNonCancelableToCurrent()) : observable)
                .subscribe(new CallBack<List<MiDepartmentInfo>>() {
                    @Override
                    public void onNext(List<MiDepartmentInfo> miDepartmentInfos) {
                        view.viewGetDepartmentSuccess(miDepartmentInfos);
                    }
                });
        subscriptions.add(departmentSubscription);

        Subscription docSubscription = ApiClient.getMedicalInterrogationApi().getDocList(hospitalId, "", pageNo, pageSize)
                .map(Pretreat::pretreat)
                .compose(observable -> showProgress ? observable.compose(RxProgress.bindNonCancelableToCurrent()) : observable)
                .subscribe(new CallBack<DocListModel>() {
                    @Override
                    public void onNext(DocListModel docListModel) {
                        // This reports to viewGetAllDoctorSuccess, the same view method
                        // getAllDoctorList uses, so the view cannot tell which call produced the
                        // list.
                        view.viewGetAllDoctorSuccess(docListModel);
                    }
                });
        subscriptions.add(docSubscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    /**
     * Holder grouping the four results of a hospital page: the detail, a single category entry,
     * the department list and the doctor list.
     */
    private class ZipData {
        private MiHospitalDetail detail;
        private MiCategroyInfo category;
        private List<MiDepartmentInfo> departments;
        private DocListModel doctors;

        public ZipData(MiHospitalDetail detail, MiCategroyInfo category, List<MiDepartmentInfo> departments, DocListModel doctors) {
            this.detail = detail;
            this.category = category;
            this.departments = departments;
            this.doctors = doctors;
        }
    }
}
