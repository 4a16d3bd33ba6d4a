/*
 * Runs the patient chat screen's server calls and sends its chat messages through JKIMManager. The
 * calls fetch the scale-answer status, the latest interrogation between a doctor and a patient,
 * and a list of recommended doctors. Each request is an RxJava 1 chain that passes the response
 * through Pretreat.pretreat and forwards the result or an error message to the IView given at
 * construction. All request subscriptions share one CompositeSubscription, and onUnSubscribe
 * clears it so pending callbacks stop while the presenter stays reusable.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import cn.ralvonia.api.utils.SignUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.obnolix.JKIMManager;
import com.ralvonia.obnolix.net.JKIMApiClient;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswer;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.medicalinterrogation.ui.contract.PatientChatContract;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PatientChatPresenter implements PatientChatContract.Presenter {

    /**
     * Receives every result; getAnswerScaleStatus checks it for null, while the other request
     * callbacks call it directly.
     */
    PatientChatContract.IView view;
    private CompositeSubscription subscriptions;

    public PatientChatPresenter(PatientChatContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    // Current time in millis followed by three random digits; falls back to the plain time if parsing fails.
    private long generateUniqueId() {
        long timeStamp = System.currentTimeMillis();
        String donetimeStr = "";
        Random uniqueNum = new Random();
        int num = uniqueNum.nextInt(1000);
        // %03d pads the random part to exactly three digits, so the suffix width never varies;
        // e.g. time 1234567 with num 42 gives "1234567042", parsed as 1234567042.
        donetimeStr = String.format(Locale.getDefault(), "%d%03d", timeStamp, num);
        try {
            return Long.parseLong(donetimeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached only when parsing failed, in which case the id loses its random suffix.
        return timeStamp;
    }

    @Override
    public void getAnswerScaleStatus(String askId) {
        // Unlike the other requests here, this one never calls showProgress, and both callbacks
        // skip the view when it is null.
        subscriptions.add(ApiClient.getScaleApi().getScaleInfo(askId)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<DiseaseScaleAnswer>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.vGetAnswerScaleStatusFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(DiseaseScaleAnswer response) {
                        if (view != null) {
                            view.vGetAnswerScaleStatusSuccess(response);
                        }
                    }
                }));
    }

    @Override
    public void getLatestInterrogationPaient(String doctorId, String patientId) {
        // The signature is computed from this map, so it must hold exactly the values passed to
        // getLatestInterrogationPaient below, including the literal "0" for isPushMsg.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("isPushMsg", "0");
        map.put("patientId", patientId);

        // Progress is turned off again only in onCompleted.
        view.showProgress(true);
        // Pretreat runs on an io thread and the callbacks are then delivered on the Android main
        // thread, where the view calls happen.
        subscriptions.add(JKIMApiClient.getImLibApi().getLatestInterrogationPaient(doctorId, "0", patientId, SignUtils.signValue(map, "SIGN_KEY_PLACEHOLDER"))
                .observeOn(Schedulers.io())
                .map(Pretreat::pretreat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<JKIMLatestInterrogation>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.vGetLatestInterrogationPaientError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(JKIMLatestInterrogation response) {
                        view.vGetLatestInterrogationPaientSuccess(response);
                    }
                }));
    }

    @Override
    public void listRecommendDoctor(String doctorId, String askId) {
        view.showProgress(true);
        // There is no observeOn here, so the callbacks run on whichever thread the API observable
        // emits on.
        subscriptions.add(ApiClient.getMedicalInterrogationApi().listRecommendDoctor(doctorId, askId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<RecommendDoctorList>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.vListRecommendDoctorError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(RecommendDoctorList response) {
                        view.vListRecommendDoctorSuccess(response);
                    }
                }));
    }


    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes every pending request but leaves the composite usable, so requests
        // made afterwards still run.
        subscriptions.clear();
    }

    @Override
    public void sendMsg(JKIMMessage message) {
        // One id is stamped on the message and, when present, on its content, so both carry the
        // same identifier.
        long uniqueId = generateUniqueId();
        if (null != message.getMessageContent()) {
            message.getMessageContent().setUniqueId(uniqueId);
        }
        message.setUniqueId(uniqueId);
        // The message is addressed to its own receiver, with null passed as the third argument.
        JKIMManager.getInstance().sendMessageByUserId(message, message.getReceiver(), null);
    }

}
