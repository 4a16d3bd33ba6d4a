/*
 * Loads the department configuration list into a DepartmentListView and toggles the view's
 * visibility flag around the request. The subscription joins a CompositeSubscription that detach
 * clears.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;

import app.interrogation.callback.DepartmentCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DepartmentPresenter implements DepartmentCallbacks.DepartmentView {
    private DepartmentCallbacks.DepartmentListView view;
    private CompositeSubscription subscriptions;

    public DepartmentPresenter(DepartmentCallbacks.DepartmentListView expertView) {
        this.subscriptions = new CompositeSubscription();
        this.view = expertView;
    }

    @Override
    public void refreshDepartments() {
        // Set before the request and cleared in onCompleted or when the request fails.
        this.view.onVisibilityChanged(true);
        Subscription subscription = ApiProvider.getProductApi().getDepartmentConfigList()
                .map(ResponseHelper::unwrapBaseResponse)
                .doOnError(throwable -> view.onVisibilityChanged(false))
                .subscribe(new ErrorHandlingObserver<List<DepartmentInfo>>() {
                    @Override
                    public void onNext(List<DepartmentInfo> deparments) {
                        view.showDepartmentList(deparments);
                    }

                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}
