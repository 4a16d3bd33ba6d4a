/*
 * Drives the inquiry screen. It builds a Bearer header from the signed-in user, calls the three
 * ZallanexApi endpoints, and routes each result or error to the view. Every request shows loading
 * first, and both the success handler and the ErrorAction dismiss it. Each Subscription goes into
 * one CompositeSubscription, which detach clears. Starting with a patient record first fetches
 * that record, copies its allergy, pregnancy and past history into the init parameters, and only
 * then calls initFlow.
 */
package app.zallanex.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.zallanex.net.model.SendModel;
import com.ralvonia.zallanex.net.requestparams.InitRequestParams;
import com.ralvonia.zallanex.net.requestparams.SendRequestParams;

import app.account.AccountService;
import app.medical.net.ApiProvider;
import app.zallanex.data.api.ZallanexApi;
import app.zallanex.data.callback.ErrorAction;
import app.locator.ServiceHolder;
import app.zallanex.view.ZallanexContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;

public class ZallanexPresenter implements ZallanexContract.Presenter {

    private ZallanexContract.View view;
    /**
     * CompositeSubscription.clear unsubscribes every request but keeps the container usable, so
     * the presenter can issue new requests after detach.
     */
    private CompositeSubscription subscriptions;

    public ZallanexPresenter(ZallanexContract.View view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void initInquiry(String sex, long birthLong, PatientRecord patientRecord) {
        InitRequestParams params = new InitRequestParams();
        params.setSex(sex);
        params.setRecord_time(System.currentTimeMillis());
        // Birth time is sent as a decimal string, for example 631152000000 becomes "631152000000".
        params.setBirthdate(birthLong + "");
        ZallanexApi service = ServiceHolder.getService();
        rx.functions.Action1<SendModel> action = sendModel -> handleSendInitResponse(sendModel);
        ErrorAction errorAction = new ErrorAction() {
            @Override
            public void onError(String errorMsg) {
                view.dismissLoading();
                view.showInitError(errorMsg);
            }
        };

        // This is null when no user is signed in.
        String header = buildAuthHeader();

        view.showLoading("");
        if(patientRecord == null) {
            subscriptions.add(service.initFlow(header, params)
                    .subscribe(action, errorAction));
        } else {
            // flatMap makes initFlow wait for the record fetch. Errors from either request reach
            // the same errorAction.
            subscriptions.add(ApiProvider.getPatientApi().getRecordView(patientRecord.getId())
                    .flatMap(baseResponse -> chainInitRecordRequest(params, service, header, baseResponse))
                    .subscribe(action, errorAction));
        }
    }

    // 用患者档案补全病史参数后再初始化问诊流程
    private Observable<SendModel> chainInitRecordRequest(InitRequestParams params, ZallanexApi service, String header, BaseResponse<PatientRecord> baseResponse) {
        // If the record lookup fails or returns no data, init still runs with only sex, birth date
        // and record time.
        boolean success = baseResponse != null && baseResponse.getMsg() != null && baseResponse.getMsg().isSuccess() && baseResponse.getData() != null;
        if(success) {
            PatientRecord patientRecord = baseResponse.getData();
            fillHistoryParams(patientRecord, params);
        }
        return service.initFlow(header, params);
    }

    @Override
    public void loadFlow() {
        ZallanexApi service = ServiceHolder.getService();
        rx.functions.Action1<String> action = data -> handleFlowResponse(data);
        ErrorAction errorAction = new ErrorAction() {
            @Override
            public void onError(String errorMsg) {
                view.dismissLoading();
                view.showFlowError(errorMsg);
            }
        };

        String header = buildAuthHeader();

        view.showLoading("");
        subscriptions.add(service.getFlow(header)
                .subscribe(action, errorAction));
    }

    @Override
    public void detach() {
        // Cancels in-flight requests so no callback reaches the view afterwards.
        subscriptions.clear(); // 取消所有订阅
    }

    @Override
    public void sendInquiry(SendRequestParams params) {
        ZallanexApi service = ServiceHolder.getService();
        rx.functions.Action1<SendModel> action = sendModel -> handleSendResponse(params, sendModel);
        ErrorAction errorAction = new ErrorAction() {
            @Override
            public void onError(String errorMsg) {
                view.dismissLoading();
                view.showSendError(errorMsg);
            }
        };

        String header = buildAuthHeader();

        view.showLoading("");
        subscriptions.add(service.sendFlow(header, params)
                .subscribe(action, errorAction));
    }

    private void handleFlowResponse(String data) {
        view.dismissLoading();
        // Null or empty text is reported as a flow error with an empty message.
        if (!TextUtils.isEmpty(data)) {
            view.showFlowText(data);
        } else {
            view.showFlowError("");
        }
    }

    private void handleSendResponse(SendRequestParams params, SendModel data) {
        view.dismissLoading();
        // The answers from the original request are passed along with the server reply.
        view.showSendResult(data, params.getAnswers());
    }

    /**
     * Returns "Bearer " plus the access token, or null without a user.
     */
    private String buildAuthHeader() {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        String header = null;
        if (userInfo != null) {
            header = "Bearer " + userInfo.getAccessToken();
        }
        return header;
    }

    private void handleSendInitResponse(SendModel data) {
        view.dismissLoading();
        view.showInitResult(data);
    }

    private void fillHistoryParams(PatientRecord patientRecord, InitRequestParams params) {
        if(patientRecord == null) {
            return;
        }

        List<String> allergyHistoryList = new ArrayList<>();
        List<String> pregnancyHistoryList = new ArrayList<>();
        List<String> pastHistoryList = new ArrayList<>();

        splitAndAdd(patientRecord.getDrugAllergyView(), allergyHistoryList);

        // Pregnancy history is used only when a birth state is present. It takes the last
        // comma-separated part of the marriage view: "married,none" yields ["none"]. split(",")
        // drops trailing empty strings, so "," gives an empty array, which the length check
        // catches.
        if(!TextUtils.isEmpty(patientRecord.getBirthState())) {
            String marriageView = patientRecord.getMarriageView();
            if(!TextUtils.isEmpty(marriageView)) {
                String[] split = marriageView.split(",");
                if(split != null && split.length > 0) {
                    String finalStr = split[split.length - 1];
                    splitAndAdd(finalStr, pregnancyHistoryList);
                }
            }
        }

        splitAndAdd(patientRecord.getPreviousHistoryView(), pastHistoryList);

        // Empty lists leave the matching parameter field unset rather than sending an empty list.
        if(allergyHistoryList.size() > 0) {
            params.setAllergy_history(toBizList(allergyHistoryList));
        }
        if(pregnancyHistoryList.size() > 0) {
            params.setPregnancy_history(toBizList(pregnancyHistoryList));
        }
        if(pastHistoryList.size() > 0) {
            params.setPast_history(toBizList(pastHistoryList));
        }
    }

    /**
     * Inner empty parts are kept, so "a,,b" adds "a", "" and "b".
     */
    private void splitAndAdd(String str, List<String> list) {
        if(!TextUtils.isEmpty(str)) {
            list.addAll(Arrays.asList(str.split(",")));
        }
    }

    /**
     * This returns null for an empty list, but the callers above only pass non-empty lists.
     */
    private List<InitRequestParams.Biz> toBizList(List<String> list) {
        if(list == null || list.size() == 0) {
            return null;
        }
        List<InitRequestParams.Biz> bizList = new ArrayList<>(list.size());
        for (String s : list) {
            InitRequestParams.Biz biz = new InitRequestParams.Biz();
            biz.setBiz_name(s);
            bizList.add(biz);
        }
        return bizList;
    }

}
