/*
 * Drives the consultation screen. It reads a doctor's tip switch, checks whether a follow-up
 * question may be asked, sends IM messages, loads recommended doctors and the latest consultation,
 * and submits a question, which may then send the view to payment. Each request unwraps the server
 * response to its payload and reports to the view. Some requests bind a progress indicator to the
 * current activity; others toggle the view's loading state themselves. Network subscriptions go
 * into one CompositeSubscription that detach clears; sendMessage goes through the IM manager
 * instead.
 */
package app.interrogation.presenter;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.entity.DoctorMindInfo;
import com.ralvonia.medicalinterrogation.entity.MiSubmitQuestion;
import com.ralvonia.medicalinterrogation.net.model.ContinueAskCheckResponse;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.rx.RxProgress;

import app.im.ImManager;
import app.net.api2.ApiFactory;
import app.interrogation.contract.InterrogationContract;
import app.medical.net.ApiProvider;
import app.analytics.ClinicPrefs;
import app.listener.MessageStateListener;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.analytics.RequestSigner;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InterrogationPresenter implements InterrogationContract.InterrogationPresenter {

    public InterrogationContract.InterrogationView view;
    public CompositeSubscription subscriptions;

    public InterrogationPresenter(InterrogationContract.InterrogationView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * True when the stored city text contains a fixed marker substring; a missing city counts as
     * false. submitQuestion sends the result as 1 or 0.
     */
    private boolean isSpecialRegion() {
        String city = ClinicPrefs.getInstance().getCity();
        return city != null && city.contains("新疆");
    }

    @Override
    public void loadDoctorMindSwitch(String doctorId) {
        Subscription subscription = ApiProvider.getDoctorMindApi().getDoctorMind(doctorId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<DoctorMindInfo>() {
                    @Override
                    public void onNext(DoctorMindInfo doctorMindInfo) {
                        // A null payload is skipped; only the switch value reaches the view.
                        if (view != null && doctorMindInfo != null) {
                            view.onMindSwitchLoaded(doctorMindInfo.getMindSwitch());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void checkContinueAsk(final String doctorId, String patientId, String questionId) {
        Subscription subscription = ApiProvider.getProductApi().freeRoundAskContinue(doctorId, patientId, questionId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<ContinueAskCheckResponse>() {
                    @Override
                    public void onNext(ContinueAskCheckResponse continueAskCheckResponse) {
                        if (view != null) {
                            // The doctorId captured in the final parameter is passed back with the
                            // result, so the view knows which doctor the check was for.
                            view.onContinueAskChecked(doctorId, continueAskCheckResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onContinueAskFailed();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void sendMessage(JKIMMessage message) {
        // Only failures reach the view, as the error code's user-visible text. The start and
        // success callbacks do nothing.
        ImManager.getInstance().sendMessageToUser(message,
                message.getReceiver(),
                message.getReceiverSystem(),
                new MessageStateListener() {
                    @Override
                    public void onSendStart(JKIMMessage message) {

                    }

                    @Override
                    public void onSendSuccess(JKIMMessage message) {

                    }

                    @Override
                    public void onSendFailed(JKIMMessage message, JKIMErrorCode errorServerCode) {
                        if (view != null) {
                            view.showErrorMessage(errorServerCode.getUserVisibleMsg());
                        }
                    }
                });
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void loadRecommendDoctors(String notShowDoctorIds, String questionId) {
        // The loading state is switched on here and switched off in onCompleted or onError,
        // whichever ends the request.
        view.onVisibilityChanged(true);

        Subscription subscription = ApiProvider.getProductApi().getRecommendDoctorList(notShowDoctorIds, questionId)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<RecommendDoctorList>() {
                    @Override
                    public void onNext(RecommendDoctorList recommendDoctorList) {
                        view.onRecommendDoctorsLoaded(recommendDoctorList);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onVisibilityChanged(false);
                        // The error's localized message is shown as a tip.
                        view.showTip(e.getLocalizedMessage());
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void loadLatestInterrogation(String doctorId, String patientId) {
        // The map carries the same three values as the request so that the signature matches them.
        // Changing a request argument means changing its map entry too; isPushMsg is "0" in both.
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("isPushMsg", "0");
        String isPushMsg = "0";
        params.put("patientId", patientId);
        view.onVisibilityChanged(true);
        // The signature is computed over the map with a fixed key string and sent as a separate
        // argument.
        String sign = RequestSigner.sign(params, "YOUR_SIGN_KEY");
        // Unwrapping runs on an IO thread; observeOn then switches to the main thread so the view
        // callbacks run there.
        Subscription subscription = ApiFactory.getAskingApi().getAskingDataWithSign(doctorId, isPushMsg, patientId, sign)
                .observeOn(Schedulers.io())
                .map(ResponseHelper::unwrapBaseResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<JKIMLatestInterrogation>() {
                    @Override
                    public void onNext(JKIMLatestInterrogation jkimLatestInterrogation) {
                        view.onLatestInterrogationLoaded(jkimLatestInterrogation);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onVisibilityChanged(false);
                        view.showErrorMessage(e.getLocalizedMessage());
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void submitQuestion(String orderId, String patientId) {
        // Only the order id and the region flag are sent. patientId is used only when forwarding
        // to payment.
        MiSubmitQuestion miSubmitQuestion = new MiSubmitQuestion(orderId, isSpecialRegion() ? 1 : 0);
        Subscription subscription = ApiProvider.getProductApi().saveAsk(miSubmitQuestion)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<InterrogationInfo>() {
                    @Override
                    public void onNext(InterrogationInfo interrogationInfo) {
                        if (view != null) {
                            view.onInterrogationInfoLoaded(interrogationInfo);
                            // Payment opens only when the fee is above zero; a free question stops
                            // after the info is shown. The fee is passed on as text through
                            // String.valueOf.
                            if (interrogationInfo.getAskFee() > 0) {
                                view.goToPay(interrogationInfo.getId(), String.valueOf(interrogationInfo.getAskFee()), patientId);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);


    }


}
