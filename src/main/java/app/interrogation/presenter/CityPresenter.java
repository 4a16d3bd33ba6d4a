/*
 * Fetches the province and city list on each loadCities call and hands it to the view, keeping the
 * request in a set so detach can cancel it.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.rx.RxProgress;

import java.util.List;

import app.interrogation.contract.CityListContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads all provinces with their cities for the city picker dialog.
 */
public class CityPresenter implements CityListContract.CityListPresenter {

    private final CityListContract.CityListView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public CityPresenter(CityListContract.CityListView view) {
        this.view = view;
    }

    @Override
    public void loadCities() {
        // A progress dialog is bound to whichever activity is current, and the unwrapped list is
        // passed to the view as received.
        subscriptions.add(ApiProvider.getProductApi().getAllAreaRegion()
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<List<NewCity>>() {
                    @Override
                    public void onNext(List<NewCity> cities) {
                        view.onCitiesLoaded(cities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The default error handling runs first, then onNetError, for any failure
                        // and not only network ones.
                        super.onError(e);
                        view.onNetError();
                    }
                }));
    }

    @Override
    public void detach() {
        // clear keeps the set open for later loads.
        subscriptions.clear();
    }
}
