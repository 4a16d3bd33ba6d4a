/*
 * Loads a doctor's appraisals for the view behind AppraisesTagListener, and every fetch asks for
 * the same first page of 20. showTagUpdate fetches one page for a tag and an appraisal type.
 * showTagResult fetches the per-tag counts and that page together, then hands both over in one
 * step. Every request is added to one CompositeSubscription, which detach unsubscribes. Each
 * success and failure path ends with reloadTags, so the view refreshes its tags whatever the
 * outcome.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.MoreAppraiseModel;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.AppraisesTagCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;

public class AppraisePresenter implements AppraisesTagCallbacks.AppraisesTagView {
    private AppraisesTagCallbacks.AppraisesTagListener view;
    private CompositeSubscription subscriptions;

    /**
     * Both paging values are constants, so every fetch here returns only the first page of at most
     * 20 appraisals.
     */
    private final int pageIndex = 0;
    private final int pageSize = 20;

    public AppraisePresenter(AppraisesTagCallbacks.AppraisesTagListener appraisesListener) {
        this.subscriptions = new CompositeSubscription();
        this.view = appraisesListener;
    }

    @Override
    public void detach() {

        // unsubscribe, unlike clear, closes the composite for good: a request started after detach
        // is unsubscribed as soon as it is added, so a detached instance cannot be reused.
        this.subscriptions.unsubscribe();
    }

    @Override
    public void showTagUpdate(String doctorId, String tag, int appraiseType, boolean visible) {
        // A null or empty tag is sent as an empty string. The progress indicator is attached only
        // when visible is true; with visible false the source is returned untouched and the
        // refresh runs silently.
        Subscription s = ApiProvider.getProductApi()
                .fetchAppraises(doctorId, pageIndex, appraiseType,
                        TextUtils.isEmpty(tag) ? "" : tag, pageSize)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(source -> visible ? source.compose(RxProgress.bindNonCancelableToCurrent()) : source)
                .subscribe(new ErrorHandlingObserver<AppraisesInfoList>() {
                    @Override
                    public void onNext(AppraisesInfoList appraisesInfoList) {
                        // A null list skips showAppraisesList, but reloadTags still runs so the
                        // tags stay in step.
                        if(appraisesInfoList != null){
                            view.showAppraisesList(appraisesInfoList);
                        }
                        view.reloadTags();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the default error handling, the view reloads its tags and is told
                        // which appraiseType the failed request was for.
                        super.onError(e);
                        view.reloadTags();
                        view.showTagCount(appraiseType);
                    }

                });
        subscriptions.add(s);


    }


    @Override
    public void showTagResult(final String doctorId, final int pageType, final String tag) {

        // A failed tag-count request becomes an empty list, so zip can still emit. A failed
        // appraisal request fails the whole zip and reaches onError.
        Observable<? extends List> tagsList = ApiProvider.getProductApi().getTagNumByDoctorId(doctorId)
                .map(ResponseHelper::unwrapBaseResponse)
                .onErrorReturn(throwable -> new ArrayList<>());

        // Unlike showTagUpdate, tag is passed on as given, without turning null into an empty
        // string.
        Observable<AppraisesInfoList> appraisesInfos = ApiProvider.getProductApi()
                .fetchAppraises(doctorId, pageIndex, pageType,
                        tag, pageSize)
                .map(ResponseHelper::unwrapBaseResponse);
        Subscription s = Observable.zip(tagsList, appraisesInfos,
                (List tagNumByDoctorIdInfos, AppraisesInfoList appraisesInfoList) -> {
                    MoreAppraiseModel moreAppraiseModel = new MoreAppraiseModel();
                    moreAppraiseModel.setAppraisesInfoList(appraisesInfoList);
                    moreAppraiseModel.setTagNumByDoctorIdInfos(tagNumByDoctorIdInfos);
                    return moreAppraiseModel;
                })
                .compose(RxProgress.bindNonCancelableToCurrent())
                .subscribe(new ErrorHandlingObserver<MoreAppraiseModel>() {

                    @Override
                    public void onNext(MoreAppraiseModel moreAppraiseModel) {
                        // total comes from the appraisal list and falls back to 0 when the model
                        // or its list is null. It is shown beside the tags; for example, a list
                        // whose getTotal() is 35 gives showTagList(tags, 35).
                        int total = moreAppraiseModel != null && moreAppraiseModel.getAppraisesInfoList() != null ? moreAppraiseModel.getAppraisesInfoList().getTotal() : 0;
                        if (moreAppraiseModel != null && moreAppraiseModel.getTagNumByDoctorIdInfos() != null) {
                            view.showTagList(moreAppraiseModel.getTagNumByDoctorIdInfos(), total);
                        }

                        if (moreAppraiseModel != null && moreAppraiseModel.getAppraisesInfoList() != null) {


                            view.showAppraisesList(moreAppraiseModel.getAppraisesInfoList());
                        }
                        view.reloadTags();


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.reloadTags();
                        // pageType plays the part that appraiseType plays in showTagUpdate.
                        view.showTagCount(pageType);
                    }
                });
        subscriptions.add(s);

    }

}
