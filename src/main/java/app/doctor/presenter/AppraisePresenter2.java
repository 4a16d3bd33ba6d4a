/*
 * Pages through a doctor's appraisals fifteen at a time and reports tag counts and list results to
 * an AppraisalListView. showTagSuccess starts over: it resets the page counter and loaded count,
 * then zips the tag-count request with the first page. showTagError fetches each following page.
 * page advances when a request is built and is rolled back when it fails, while loadedCount adds
 * up received items so updateHasMore can compare them with the server total.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.MoreAppraiseModel;

import app.interrogation.callback.AppraisalCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AppraisePresenter2 implements AppraisalCallbacks.AppraisalTagView {
    private final int pageSize = 15;
    private final int firstPage = 1;
    private AppraisalCallbacks.AppraisalListView view;
    /**
     * Page to request next. It is post-incremented as each request is built, so after the first
     * load it holds 2.
     */
    private int page = firstPage;
    /**
     * Appraisals received since the last reset, compared against the server total.
     */
    private int loadedCount = 0;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public AppraisePresenter2(AppraisalCallbacks.AppraisalListView view) {
        this.view = view;
    }

    @Override
    public void showTagError(String doctorId) {
        // page++ passes the current page and advances the counter at once, before the request
        // completes, and onError undoes it with page--. Example: with page 2 the request asks for
        // page 2 and page becomes 3, and if the request fails page returns to 2.
        Subscription subscription = ApiProvider.getProductApi().fetchAppraises(doctorId, 1, page++, "", pageSize)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<AppraisesInfoList>() {
                    @Override
                    public void onNext(AppraisesInfoList appraisesInfo) {
                        if (appraisesInfo.getList() != null) {
                            // A null list adds nothing, but the total is still checked.
                            loadedCount += appraisesInfo.getList().size();
                        }
                        updateHasMore(appraisesInfo.getTotal());
                        view.showAppraises(appraisesInfo);
                    }

                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        page--;
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showTagSuccess(String doctorId) {
        page = firstPage;
        loadedCount = 0;
        // a failed tag request falls back to an empty list
        Observable<? extends List> appraisals = ApiProvider.getProductApi().getTagNumByDoctorId(doctorId)
                .map(ResponseHelper::unwrapBaseResponse)
                .onErrorReturn(e -> new ArrayList<>());
        // page was just reset to 1, so this asks for page 1 and leaves page at 2.
        Observable<AppraisesInfoList> ratings = ApiProvider.getProductApi().fetchAppraises(doctorId, 1, page++, "", pageSize)
                .map(ResponseHelper::unwrapBaseResponse);
        // zip emits only when both sources have emitted. The tag request falls back to an empty
        // list, so only a failing ratings request reaches onError.
        Subscription subscription = Observable.zip(appraisals, ratings, (list, infoList) -> {
            MoreAppraiseModel moreAppraiseModel = new MoreAppraiseModel();
            moreAppraiseModel.setAppraisesInfoList(infoList);
            moreAppraiseModel.setTagNumByDoctorIdInfos(list);
            return moreAppraiseModel;
        }).subscribe(new ErrorHandlingObserver<MoreAppraiseModel>() {
            @Override
            public void onNext(MoreAppraiseModel appraisesInfo) {
                if (appraisesInfo == null) {
                    return;
                }

                view.showTagCounts(appraisesInfo.getTagNumByDoctorIdInfos());

                AppraisesInfoList appraisesInfoList = appraisesInfo.getAppraisesInfoList();
                if (appraisesInfoList == null) {
                    return;
                }

                if (appraisesInfoList.getList() != null) {
                    // Assigns rather than adds, because this is the first page after a reset.
                    loadedCount = appraisesInfoList.getList().size();
                }
                updateHasMore(appraisesInfoList.getTotal());
                view.showAppraiseList(appraisesInfoList);
            }

            @Override
            public void onError(Throwable ex) {
                // Resets the page and passes the error to the base observer's error handling.
                super.onError(ex);
                page = firstPage;
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    private void updateHasMore(int total) {
        // Passes true while fewer items are loaded than the total. With total 40 and 30 loaded it
        // passes true, and at 40 loaded it passes false.
        view.showAppraisalVisible(loadedCount < total);
    }
}
