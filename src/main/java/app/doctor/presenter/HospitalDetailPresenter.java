/*
 * Presenter for a hospital page. One call fans out into several independent requests (hospital
 * detail, optional categories, departments and the first doctor page), each feeding its own view
 * method as it arrives, in no fixed order. Two further methods reload just the doctor list, either
 * for the whole hospital or for one department, each with its own failure callback. All
 * subscriptions share one CompositeSubscription, cleared by detach.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.medicalinterrogation.entity.MiCategroyInfo;
import com.ralvonia.medicalinterrogation.entity.MiDepartmentInfo;
import com.ralvonia.medicalinterrogation.entity.MiHospitalDetail;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.HospitalDetailCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HospitalDetailPresenter implements HospitalDetailCallbacks.HospitalFilterView {
    private HospitalDetailCallbacks.HospitalDetailView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();


    public HospitalDetailPresenter(HospitalDetailCallbacks.HospitalDetailView view)
    {
        this.view = view;
    }

    @Override
    public void showFilterError(String hospitalId, int page, int size, String categroyCode, boolean loadProgress) {

        // Hospital detail is fetched by id. Only the base error handling applies, so a failure
        // here calls no view method.
        subscriptions.add(ApiProvider.getProductApi()
                .getHospitalDetail(hospitalId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(o -> loadProgress ? o.compose(RxProgress.bindNonCancelableToCurrent()) : o)
                .subscribe(new ErrorHandlingObserver<MiHospitalDetail>(){
                    @Override
                    public void onNext(MiHospitalDetail miHospitalDetail) {
                        view.showHospitalDetail(miHospitalDetail);
                    }
                }));

        // Categories are requested only for a non-empty code; TextUtils.isEmpty treats null and ""
        // alike. With no code, showCategories is never called.
        if(!TextUtils.isEmpty(categroyCode)) {
            subscriptions.add(ApiProvider.getProductApi()
                    .getCategroyList(categroyCode)
                    .map(ResponseHelper::unwrapBaseResponse)
                    .compose(o -> loadProgress ? o.compose(RxProgress.bindNonCancelableToCurrent()) : o)
                    .subscribe(new ErrorHandlingObserver<List<MiCategroyInfo>>() {
                        @Override
                        public void onNext(List<MiCategroyInfo> miCategroyInfos) {
                            view.showCategories(miCategroyInfos);
                        }

                })
            );
        }


        // Departments are fetched by hospital id and feed the department filter. As with the
        // detail request, failure has no view callback.
        subscriptions.add(ApiProvider.getProductApi()
                .getHospitalDepartment(hospitalId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(o -> loadProgress ? o.compose(RxProgress.bindNonCancelableToCurrent()) : o)
                .subscribe(new ErrorHandlingObserver<List<MiDepartmentInfo>>(){
                    @Override
                    public void onNext(List<MiDepartmentInfo> miDeptInfoList) {
                        view.showDepartmentFilter(miDeptInfoList);
                    }
                }));

        // This initial doctor page passes an empty category, so it is not narrowed by
        // categroyCode. Results go to showDocListMore, the same method later pages use.
        subscriptions.add(ApiProvider.getProductApi()
                .getNetHospitalDoctor(hospitalId, "", page, size)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(o -> loadProgress ? o.compose(RxProgress.bindNonCancelableToCurrent()) : o)
                .subscribe(new ErrorHandlingObserver<DocListModel>(){
                    @Override
                    public void onNext(DocListModel docListModel) {
                        view.showDocListMore(docListModel);
                    }
                }));
    }

    @Override
    public void showFilterSelection(String hospitalId, int page, int size, boolean loadProgress) {
        // Reloads the hospital's doctor page without refetching detail, categories or departments.
        Subscription subscription = ApiProvider.getProductApi()
                .getNetHospitalDoctor(hospitalId, "", page, size)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(o -> loadProgress ? o.compose(RxProgress.bindNonCancelableToCurrent()) : o)
                .subscribe(new ErrorHandlingObserver<DocListModel>(){
                    @Override
                    public void onNext(DocListModel docListModel) {
                        view.showDocListMore(docListModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure here shows the empty state, unlike the silent failures in
                        // showFilterError.
                        view.showHospitalDetailEmpty();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showFilterResult(int departmentId, int page, int size, boolean loadProgress) {
        // The first argument is an empty string, so only the department id, page and size narrow
        // the search.
        Subscription subscription = ApiProvider.getProductApi()
                .searchNetUsers("" , departmentId, page, size)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(o -> loadProgress ? o.compose(RxProgress.bindNonCancelableToCurrent()) : o)
                .subscribe(new ErrorHandlingObserver<DocListModel>(){
                    @Override
                    public void onNext(DocListModel miFilterList) {
                        view.showDocListResult(miFilterList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed department search hides the hospital detail rather than showing
                        // an empty state.
                        view.hideHospitalDetail();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    /**
     * hospital page data holder
     */
    public class HospitalDataHolder {
        private MiHospitalDetail hospitalDetail;
        private MiCategroyInfo category;
        private List<MiDepartmentInfo> departments;
        private DocListModel docList;

        /**
         * Fields are set only here. Being a non-static inner class, each holder needs an enclosing
         * HospitalDetailPresenter instance to be created.
         */
        public HospitalDataHolder(MiHospitalDetail hospitalDetail,MiCategroyInfo hospitalCategory,List<MiDepartmentInfo> departments,DocListModel docListModel){
            this.hospitalDetail = hospitalDetail;
            this.category = hospitalCategory;
            this.departments = departments;
            this.docList = docListModel;
        }
    }
}
