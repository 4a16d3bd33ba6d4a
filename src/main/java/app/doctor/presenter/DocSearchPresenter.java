/*
 * Presenter that fetches one page of a hospital's doctors, optionally narrowed by category, and
 * hands the page, or a refresh request on failure, to the list view. Requests live in one
 * CompositeSubscription that detach clears.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.DocListCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DocSearchPresenter implements DocListCallbacks.DocListFilterView {
    private DocListCallbacks.DocListView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public DocSearchPresenter(DocListCallbacks.DocListView view)
    {
        this.view = view;
    }

    @Override
    public void showDocListFilter(String hospitalId, String categroyCode, int page, int size, boolean loadProgress) {
        // The API takes the category code before the hospital id, the reverse of this method's
        // parameter order. A progress indicator with a fixed loading message is shown only when
        // loadProgress is true.
        Subscription subscription = ApiProvider.getProductApi()
                .getNetHospitalDoctor(categroyCode, hospitalId, page, size)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(o -> loadProgress ? o.compose(RxProgress.bindLegacyToCurrent("正在加载", null)) : o)
                .subscribe(new ErrorHandlingObserver<DocListModel>(){
                    @Override
                    public void onNext(DocListModel docListModel) {
                        view.showDocList(docListModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the base observer handles the error first, then the view is
                        // asked to refresh its list.
                        view.refreshDocList();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}
