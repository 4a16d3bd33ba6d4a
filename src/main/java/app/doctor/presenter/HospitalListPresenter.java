/*
 * Presenter that loads the full hospital list, with no paging and no progress indicator, and hands
 * it to the list view, or passes the error's message to showHospitalError. detach clears pending
 * requests.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.net.model.MiHospitalList;

import app.interrogation.callback.HospitalCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HospitalListPresenter  implements HospitalCallbacks.HospitalSelectView {
    private HospitalCallbacks.HospitalListView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public HospitalListPresenter(HospitalCallbacks.HospitalListView view)
    {
        this.view = view;
    }
    @Override
    public void loadHospitalList() {
        // A new request is added on every call without cancelling earlier ones.
        Subscription subscription = ApiProvider.getProductApi()
                .getNetHospitalList()
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<MiHospitalList>>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // getMessage() can be null for exceptions without a message, and that null
                        // is passed to the view as is.
                        view.showHospitalError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MiHospitalList> miHospitalLists) {
                        view.showHospitalList(miHospitalLists);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}
