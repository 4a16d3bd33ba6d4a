/*
 * Adds or removes a follow on an idol and loads a doctor's info, reporting each result to a
 * DoctorSelectionPageView. In each method a numeric user type picks the API: 1 selects the patient
 * API, 2 the doctor API, and any other value returns without sending a request. Responses pass
 * through ResponseHelper.unwrapBaseResponse. Every subscription is kept in a CompositeSubscription
 * cleared by detach.
 */
package app.doctor.presenter;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

import app.interrogation.callback.DoctorSelectionCallbacks;
import app.medical.net.ApiProvider;
import app.news.api.ApiServices;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.functions.Func1;

public class IdolFollowPresenter implements DoctorSelectionCallbacks.DoctorSelectionView {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private DoctorSelectionCallbacks.DoctorSelectionPageView view;

    // set once doctor info has been loaded successfully
    private boolean subscribed;

    public IdolFollowPresenter(DoctorSelectionCallbacks.DoctorSelectionPageView view) {
        this.view = view;
    }

    @Override
    public void showSelectionResult(int userId, final int id, final String message) {
        HashMap<String, Object> map = new HashMap<>();
        // The follow request carries the idol id and the message as idolName.
        map.put("idolId", id);
        map.put("idolName", message);

        // The Observable is raw, so the map below casts the method reference to a Func1 from
        // BaseResponse.
        Observable api;
        if (userId == 1) {
            api = ApiServices.INSTANCE.getPatientApi().addAttention(map);
        } else if (userId == 2) {
            api = ApiServices.INSTANCE.getDoctorApi().addAttention(map);
        } else {
            api = null;
        }

        if (api == null) {
            return;
        }

        Subscription subscription = api
                .map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object aBoolean) {
                        // A successful add calls onSelectionRetry, and a failure calls
                        // showSelectionEmpty after the base handling.
                        view.onSelectionRetry();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showSelectionEmpty();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void showSelectionNotice(int userType, String itemId) {
        HashMap<String, Object> map = new HashMap<>();
        // Removal sends only the idol id, here the String itemId.
        map.put("idolId", itemId);

        Observable api;
        if (userType == 1) {
            api = ApiServices.INSTANCE.getPatientApi().removeAttention(map);
        } else if (userType == 2) {
            api = ApiServices.INSTANCE.getDoctorApi().removeAttention(map);
        } else {
            api = null;
        }

        if (api == null) {
            return;
        }

        Subscription subscription = api
                .map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object aBoolean) {
                        view.refreshSelection();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideSelection();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showSelectionWarning(int userId, String selectionId) {
        Observable api;
        if (userId == 1) {
            // Both user types request doctor info by selectionId from ApiProvider's doctor API
            // rather than from ApiServices.
            api = ApiProvider.getDoctorApi().getDoctorInfo(selectionId);
        } else if (userId == 2) {
            api = ApiProvider.getDoctorApi().getDoctorInfo(selectionId);
        } else {
            api = null;
        }

        if (api == null) {
            return;
        }

        Subscription subscription = api
                .map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<DoctorInfo>() {
                    @Override
                    public void onNext(DoctorInfo doctorInfo) {
                        view.showSelectedDoctor(doctorInfo);
                        subscribed = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // subscribed is never reset in this class. Once any lookup has succeeded,
                        // later failures leave the current selection in place and reach only the
                        // base handler.
                        if (!subscribed) {
                            view.clearSelection();
                        }
                    }
                });

        subscriptions.add(subscription);
    }
}
