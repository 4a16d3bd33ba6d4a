/*
 * Cancels an ask or loads its details through the medical-interrogation API, and reports each
 * outcome to the view. The cancel call sends the signed-in user's id, read from AccountService
 * when the request is built. It also handles one server status code apart from all other failures.
 * The detail load builds its query only from non-empty arguments. Both requests live in one
 * composite, which onUnSubscribe closes for good.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.medicalinterrogation.entity.MiAskDetail;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiProblemDetailsContract;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/*
 * 描述       问题详情
 */

public class MiProblemDetailsPresenter implements MiProblemDetailsContract.Presenter {

    private MiProblemDetailsContract.IView view;
    private CompositeSubscription subscriptions;

    public MiProblemDetailsPresenter(MiProblemDetailsContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * The user id is read from AccountService when the request is built, not when it completes.
     */
    @Override
    public void cancelAsk(String askId) {
        subscriptions.add(ApiClient.getMedicalInterrogationApi().cancelAsk(askId, AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        // Status code 30003 goes to viewCancelAskFailForDoctorVisiting with the
                        // server's info text. The early return skips both the base CallBack
                        // handling and the generic failure call.
                        if (e instanceof ResponseException) {
                            ResponseException status = (ResponseException) e;
                            if (status.getStatus().getCode() == 30003) {
                                view.viewCancelAskFailForDoctorVisiting(status.getStatus().getInfo());
                                return;
                            }
                        }
                        super.onError(e);

                        // Every other error runs the base handling, then passes the exception's
                        // message to the view. That message may be null.
                        view.viewCancelAskFail(e.getMessage());
                    }

                    @Override
                    public void onNext(Void nothing) {
                        view.viewCancelAskSuccess();
                    }
                }));
    }

    @Override
    public void getAskDetail(String askId, String doctorId, String patientId, boolean isFirstLoading) {
        // TextUtils.isEmpty is true for null and for empty text, so such arguments are left out of
        // the query rather than sent blank. For example, askId "a1", doctorId null and patientId
        // "" give a map holding only askId.
        Map<String, String> queryMap = new HashMap<>();

        if (!TextUtils.isEmpty(askId)) {
            queryMap.put("askId", askId);
        }
        if (!TextUtils.isEmpty(doctorId)) {
            queryMap.put("doctorId", doctorId);
        }
        if (!TextUtils.isEmpty(patientId)) {
            queryMap.put("patientId", patientId);
        }
        subscriptions.add(ApiClient.getMedicalInterrogationApi().getAskDetail(queryMap)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<MiAskDetail>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewGetAskDetailFailure();
                    }

                    @Override
                    public void onNext(MiAskDetail askDetailResponse) {
                        // The request does not use isFirstLoading; it is handed back to the view
                        // unchanged together with the result.
                        view.viewGetAskDetailSuccess(askDetailResponse, isFirstLoading);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.unsubscribe();
    }

}
