/*
 * Loads a doctor's profile together with the doctor's tip settings, and submits a tip payment,
 * handing the results to a view given at construction. loadDoctorDetail zips two requests into a
 * DoctorAndMind pair before the view sees anything. submitGivingTip shows a loading state, sends
 * one request and clears that state when the request ends. Each request's Subscription is kept in
 * one CompositeSubscription, and detach clears it so that later responses do not reach the view.
 */
package app.interrogation.presenter;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.entity.DoctorMindInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;

import app.account.AccountService;
import app.interrogation.contract.DoctorDeliveryContract;
import app.medical.net.ApiProvider;
import app.analytics.DoctorInfoLoader;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DoctorDeliveryPresenter implements DoctorDeliveryContract.DoctorDeliveryPresenter {
    public DoctorDeliveryContract.DoctorDeliveryView view;
    /**
     * Holds the subscriptions of the requests started here. clear() in detach unsubscribes them
     * but leaves the composite usable, so new requests can still be added afterwards.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public DoctorDeliveryPresenter(DoctorDeliveryContract.DoctorDeliveryView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void loadDoctorDetail(String doctorId) {
        // With no logged-in user the method returns at once, and the view gets neither a doctor
        // nor a failure callback.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }

        Observable<DoctorInfo> observable = DoctorInfoLoader.getDoctorInfo(
                doctorId, AccountService.getInstance2().getUserInfo().getUserid(), false);
        Observable<DoctorMindInfo> doctorMindInfoObservable = ApiProvider.getDoctorMindApi().getDoctorMind(doctorId)
                .map(ResponseHelper::unwrapBaseResponse);

        // zip emits once, and only after both the profile and the tip settings have arrived. If
        // either request fails, the pair is never built and onError runs instead.
        Subscription subscription = Observable.zip(observable,
                doctorMindInfoObservable,
                (doctorInfo, doctorMindInfo) -> combineDoctorInfo(doctorInfo, doctorMindInfo))
                .subscribe(new ErrorHandlingObserver<DoctorAndMind>() {
                    @Override
                    public void onNext(DoctorAndMind doctorAndMind) {
                        if (view != null) {
                            view.showDoctor(DoctorAndMind.getDoctorInfo(doctorAndMind));

                            // The tip-settings half of the pair may be null. In that case only the
                            // profile is shown and no limit amount is set.
                            if (DoctorAndMind.getDoctorMindInfo(doctorAndMind) != null) {
                                view.showMindMoney(DoctorAndMind.getDoctorMindInfo(doctorAndMind).getLimit());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first. The view then gets the
                        // exception's message, which can be null for exceptions that carry none.
                        super.onError(e);
                        if (view != null) {
                            view.onDoctorInfoFailed(e.getMessage());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private DoctorAndMind combineDoctorInfo(DoctorInfo doctorInfo, DoctorMindInfo doctorMindInfo) {
        return new DoctorAndMind(doctorInfo, doctorMindInfo);
    }

    @Override
    public void submitGivingTip(DoctorDelivery doctorDelivery, InterrogationInfo item, int type, String doctorId, String registerTime, int registerType) {
        // The loading state is switched on before the request is built, without the null check
        // used in the callbacks, so view must be set when this is called.
        view.onVisibilityChanged(true);
        UserInfo userInfo = AccountService.getInstance2().getUserInfoLegacy();
        // The item id is sent only when registerType is 1 and null otherwise, so item is only read
        // in that case. Without legacy user info, the user id and nickname go as empty strings.
        // Both the delivery's doctor id and the separate doctorId argument are sent.
        Subscription subscription = ApiProvider.getProductApi()
                .giveMoneyToTip(registerType == 1 ? item.getId() : null,
                        registerTime,
                        registerType,
                        userInfo == null ? "" : userInfo.getUserid(),
                        userInfo != null ? userInfo.getNickname() : "",
                        doctorDelivery.getDoctorId(),
                        doctorDelivery.getRealName(),
                        type,
                        doctorId)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<GivingTip>() {
                    @Override
                    public void onNext(GivingTip givingTip) {
                        if (view != null) {
                            view.showTip(givingTip);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            // A failed tip request also clears the loading state.
                            view.onVisibilityChanged(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The loading state shown at the start is cleared here and in onError,
                        // guarded against a null view.
                        if (view != null) {
                            view.onVisibilityChanged(false);
                        }
                    }
                });
        subscriptions.add(subscription);

    }


    /**
     * Pair of the two results zipped in loadDoctorDetail. Its fields are set only in the
     * constructor and read through static getters that take the instance as an argument.
     */
    public static class DoctorAndMind {
        private DoctorInfo doctorInfo;
        private DoctorMindInfo doctorMindInfo;

        public DoctorAndMind(DoctorInfo doctorInfo, DoctorMindInfo doctorMindInfo) {
            this.doctorInfo = doctorInfo;
            this.doctorMindInfo = doctorMindInfo;
        }

        public static DoctorInfo getDoctorInfo(DoctorAndMind doctorAndMind) {
            return doctorAndMind.doctorInfo;
        }

        public static DoctorMindInfo getDoctorMindInfo(DoctorAndMind doctorAndMind) {
            return doctorAndMind.doctorMindInfo;
        }
    }
}
