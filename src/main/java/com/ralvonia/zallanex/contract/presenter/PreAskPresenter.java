/*
 * Drives the pre-consultation screen by calling the pre-ask API with a bearer token and reporting
 * each result to the view. Every request first shows loading, then on success or error dismisses
 * it and calls the matching view callback, with errors turned into messages by PreAskErrorAction.
 * init can first fetch a patient record's details and copy its allergy, pregnancy and past history
 * into the init parameters before calling the API. All subscriptions are held in one composite so
 * onUnSubscribe drops every pending request at once.
 */
package com.ralvonia.zallanex.contract.presenter;

import android.text.TextUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.zallanex.contract.PreAskSubmitContract;
import com.ralvonia.zallanex.net.api.PreAskApi;
import com.ralvonia.zallanex.net.callback.PreAskErrorAction;
import com.ralvonia.zallanex.net.model.SendModel;
import com.ralvonia.zallanex.net.requestparams.InitRequestParams;
import com.ralvonia.zallanex.net.requestparams.SendRequestParams;
import com.ralvonia.zallanex.net.service.PreAskService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PreAskPresenter implements PreAskSubmitContract.Presenter {

    private PreAskSubmitContract.IView view;

    /**
     * clear() in onUnSubscribe unsubscribes every held request but, unlike unsubscribe(), leaves
     * the composite usable for later requests.
     */
    private CompositeSubscription subscriptions;

    public PreAskPresenter(PreAskSubmitContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override public void onUnSubscribe() {
        subscriptions.clear();
    }

    /**
     * birthday is sent as its decimal string, e.g. 631152000000 becomes "631152000000", and
     * record_time is the current epoch millis.
     */
    @Override public void init(@NotNull String sex, long birthday, final PatientRecord patientRecord) {
        // May be null when there is no user info; it is passed on to the API as is.
        final String token = getBearerToken();
        InitRequestParams params = new InitRequestParams();
        params.setSex(sex);
        params.setRecord_time(System.currentTimeMillis());
        params.setBirthdate("" + birthday);
        final PreAskApi preAskApi = PreAskService.getPreAskApi();

        Action1<SendModel> successAction = new Action1<SendModel>() {
            @Override public void call(SendModel s) {
                view.dismissLoading();
                view.initSuccess(s);
            }
        };
        PreAskErrorAction errorAction = new PreAskErrorAction() {
            @Override public void errorMessage(String msg) {
                view.dismissLoading();
                view.initFail(msg);
            }
        };
        view.showLoading("");
        // Without a record, init goes straight out; with one, the record details are fetched first
        // and init is chained after them through flatMap, so both calls share one subscription and
        // one error handler.
        if (patientRecord == null) {
            final Subscription subscribe = preAskApi.init(token, params)
                .subscribe(successAction, errorAction);
            subscriptions.add(subscribe);
        } else {
            final Subscription subscribe = ApiClient.getRecordApi().getPatientRecordDetailView(patientRecord.getId())
                .flatMap(patientRecordDetailViewResponse -> {
                    // An unsuccessful or empty detail response is not treated as an error: init
                    // still runs, just without history fields.
                    final boolean validRecord = patientRecordDetailViewResponse != null &&
                        patientRecordDetailViewResponse.getMsg() != null &&
                        patientRecordDetailViewResponse.getMsg().isSuccess() &&
                        patientRecordDetailViewResponse.getData() != null;
                    if (validRecord) {
                        fillHistory(patientRecordDetailViewResponse.getData(), params);
                    }
                    // fillHistory fills params in place before this call, so the captured object
                    // already carries the history.
                    return preAskApi.init(token, params);
                })
                .subscribe(successAction, errorAction);
            subscriptions.add(subscribe);
        }
    }

    @Override public void send(final SendRequestParams params) {
        String token = getBearerToken();
        view.showLoading("");
        final Subscription subscribe = PreAskService.getPreAskApi()
            .send(token, params).subscribe(new Action1<SendModel>() {
                @Override public void call(SendModel s) {
                    view.dismissLoading();
                    view.sendSuccess(s, params.getAnswers());
                }
            }, new PreAskErrorAction() {
                @Override public void errorMessage(String msg) {
                    view.dismissLoading();
                    view.sendFail(msg);
                }
            });
        subscriptions.add(subscribe);
    }

    /**
     * Returns "Bearer " plus the current user's access token, or null when AccountService has no
     * user info; a null access token still yields "Bearer null".
     */
    private String getBearerToken() {
        String token = null;
        final UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo != null) {
            token = "Bearer " + userInfo.getAccessToken();
        }
        return token;
    }

    @Override public void getCommitMsg() {
        String token = getBearerToken();
        view.showLoading("");
        subscriptions.add(PreAskService.getPreAskApi().getCommitMsg(token)
            .subscribe(s -> {
                view.dismissLoading();
                // A null or empty body is reported as a failure with an empty message, not as
                // success.
                if (!TextUtils.isEmpty(s)) {
                    view.getCommitMsgSuccess(s);
                } else {
                    view.getCommitMsgFail("");
                }
            }, new PreAskErrorAction() {
                @Override public void errorMessage(String msg) {
                    view.dismissLoading();
                    view.getCommitMsgFail(msg);
                }
            }));
    }

    /**
     * Each view string is a comma-separated list; e.g. a drug allergy view of "A,B" becomes two
     * Biz entries named A and B. A list that stays empty leaves its field in the params untouched.
     */
    private void fillHistory(PatientRecord patientRecord, InitRequestParams initRequestParams) {
        if (patientRecord == null) {
            return;
        }
        List<String> drugAllergyView = new ArrayList<>();
        List<String> marriageView = new ArrayList<>();
        List<String> previousHistoryView = new ArrayList<>();

        addSplitItems(patientRecord.getDrugAllergyView(), drugAllergyView); // 药物过敏史

        // Pregnancy history is read only when a birth state is present, and only the last
        // comma-separated part of the marriage view is used: "x,y," splits to ["x","y"] and gives
        // the single item "y".
        if (!TextUtils.isEmpty(patientRecord.getBirthState())) {
            final String marriageViewStr = patientRecord.getMarriageView();
            if (!TextUtils.isEmpty(marriageViewStr)) {
                String[] split = marriageViewStr.split(",");
                // A value made only of commas, such as ",", splits to an empty array, which this
                // length check skips.
                if (split != null && split.length > 0) {
                    final String s = split[split.length - 1];
                    addSplitItems(s, marriageView); // 妊娠分娩史
                }
            }
        }

        addSplitItems(patientRecord.getPreviousHistoryView(), previousHistoryView); // 历史
        if (drugAllergyView.size() > 0) {
            initRequestParams.setAllergy_history(toBizList(drugAllergyView));
        }
        if (marriageView.size() > 0) {
            initRequestParams.setPregnancy_history(toBizList(marriageView));
        }
        if (previousHistoryView.size() > 0) {
            initRequestParams.setPast_history(toBizList(previousHistoryView));
        }
    }

    /**
     * Returns null for null or empty input; otherwise wraps each string, in order, as a Biz with
     * that biz_name.
     */
    private List<InitRequestParams.Biz> toBizList(List<String> list) {
        if (list == null || list.size() == 0) {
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

    /**
     * Appends every comma-separated part of s, adding nothing for null or empty s; trailing empty
     * parts are dropped by split, but inner ones such as in "a,,b" stay as "".
     */
    private void addSplitItems(String s, List<String> list) {
        if (!TextUtils.isEmpty(s)) {
            String[] split = s.split(",");
            list.addAll(Arrays.asList(split));
        }
    }
}
