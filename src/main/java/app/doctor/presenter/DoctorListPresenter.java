/*
 * Presenter that loads one page of doctors by page number and size and passes it to the page
 * listener, asking the listener to refresh when the request fails. detach clears the pending
 * request set.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.DocListPageCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;

public class DoctorListPresenter implements DocListPageCallbacks.DocListPageView {
    private DocListPageCallbacks.DocListPageListener view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    public DoctorListPresenter(DocListPageCallbacks.DocListPageListener view)
    {
        this.view = view;
    }

    @Override
    public void showPageState(int page, int size, boolean loadProgress) {
        // Each call adds a new subscription without cancelling earlier ones, so overlapping page
        // loads each deliver to the view in turn. The progress wrapper applies only when
        // loadProgress is true.
        subscriptions.add(ApiProvider.getProductApi()
                .searchDoctorAfterInject(page, size)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(o -> loadProgress ? o.compose(RxProgress.bindToCurrentWithDefaultTimeout()) : o)
                .subscribe(new ErrorHandlingObserver<DocListModel>(){
                    @Override
                    public void onNext(DocListModel docListModel) {
                        view.showPageList(docListModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.refreshPage();
                    }
                }));
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}
