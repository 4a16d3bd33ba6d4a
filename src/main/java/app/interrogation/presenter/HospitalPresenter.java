/*
 * Feeds a hospital picker view through three product API calls: checking one hospital by id,
 * loading the city location data, and paging a hospital list filtered by province, city and area.
 * Each call unwraps the base response, may show the current activity's progress, and passes the
 * result or a failure to the view. All subscriptions go into one composite that detach clears.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.Hospital;
import com.ralvonia.medicalinterrogation.entity.HospitalListInfo;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.HospitalContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class HospitalPresenter implements HospitalContract.HospitalPresenter
{
    private HospitalContract.HospitalView view;

    private CompositeSubscription subscriptions;

    public HospitalPresenter(HospitalContract.HospitalView view)
    {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach()
    {
        subscriptions.clear();
    }

    @Override
    public void loadHospital(String id)
    {
        Subscription subscription = ApiProvider.getProductApi().checkHospital(id)
            .map(ResponseHelper::unwrapBaseResponse)
            .compose(RxProgress.bindToCurrentActivity())
            .subscribe(new ErrorHandlingObserver<Hospital>()
            {
                @Override
                public void onNext(Hospital hospital)
                {
                    // The requested id is passed back with the result, so the view can match a
                    // reply to its request when several checks are in flight.
                    view.onHospitalChecked(hospital, id);
                }

                @Override
                public void onError(Throwable t)
                {
                    // Only the shared error handling runs; the view gets no failure callback for a
                    // hospital check.
                    super.onError(t);

                }
            });
        subscriptions.add(subscription);
    }

    @Override
    public void loadCities()
    {
        Subscription subscription = ApiProvider.getProductApi().getCityLocation()
            .map(ResponseHelper::unwrapBaseResponse)
            .compose(RxProgress.bindToCurrentActivity())
            .subscribe(new ErrorHandlingObserver<NewCity>()
            {
                @Override
                public void onNext(NewCity city)
                {
                    view.onCityLoaded(city);
                }

                @Override
                public void onError(Throwable t)
                {
                    super.onError(t);
                    view.onCityLoadFailed();
                }
            });
        subscriptions.add(subscription);
    }

    @Override
    public void loadHospitals(String provinceId, String cityId, String areaId, int currentPage, int pageSize,
                              boolean showProgress)
    {
        Subscription subscription = ApiProvider.getProductApi()
            .getHospitalList(provinceId, cityId, areaId, currentPage, pageSize)
            .map(ResponseHelper::unwrapBaseResponse)
            .compose(listObservable ->
            {
                if (showProgress)
                {
                    return listObservable.compose(RxProgress.bindToCurrentActivity());
                }
                else
                {
                    return listObservable;
                }
            })
            .subscribe(new ErrorHandlingObserver<HospitalListInfo>()
            {
                @Override
                public void onNext(HospitalListInfo hospitalListInfo)
                {
                    // A null body after unwrapping becomes a NullPointerException routed to
                    // onError. The view then sees the same onRequestFailed as for a network
                    // failure.
                    if (hospitalListInfo != null)
                    {
                        view.onHospitalsLoaded(hospitalListInfo.getList());
                    }
                    else
                    {
                        onError(new NullPointerException());
                    }
                }

                @Override
                public void onError(Throwable t)
                {
                    // No super call, so list-request failures skip the shared error handling and
                    // reach only the view.
                    view.onRequestFailed();
                }
            });
        subscriptions.add(subscription);
    }
}
