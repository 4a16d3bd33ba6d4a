/*
 * Serves a patient editing screen: it adds or updates a patient through the address API, loads the
 * user's patient records from the archive API, and turns questionnaire answers into a one-line
 * health summary. Add and edit build the same three headers from the account token and the
 * entity's own flags. Each request is added to one CompositeSubscription, which onUnSubscribe
 * clears. Each request path shows the view's dialog first and dismisses it on both success and
 * failure.
 */
package com.jk.mall.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallPatientRecord;
import com.jk.mall.model.MallSureContent;
import com.jk.mall.net.core.MallErrorAction;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallMedicineUserEditContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class MallMedicineUserEditPresenter implements MallMedicineUserEditContract.Presenter {

    private MallMedicineUserEditContract.IView view;
    private CompositeSubscription subscriptions;

    public MallMedicineUserEditPresenter(MallMedicineUserEditContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void addMedicineUser(JKMedicineUser jkMedicineUser) {
        view.showDialog("");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + AccountService.getInstance().getUserInfo().getAccessToken());
        // String concatenation sends the text form of each flag as the header value.
        header.put("forceCheck", jkMedicineUser.forceCheck + "");
        header.put("isValidate", jkMedicineUser.isValidate + "");
        subscriptions.add(
                MallAddressService.getAddressApi().addPatients(
                        header,
                        jkMedicineUser)
                        .subscribe(data -> {
                            view.viewAddPatientsSuccess((data));
                            view.dismissDialog();
                        }, new MallErrorAction() {
                            @Override
                            public void errorMessage(String msg) {
                                view.dismissDialog();
                                // An empty or null message closes the dialog with no toast.
                                if (!TextUtils.isEmpty(msg)) {
                                    view.showToast(msg);
                                }
                            }
                        }));
    }

    @Override
    public void editMedicineUser(JKMedicineUser jkMedicineUser) {
        view.showDialog("");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + AccountService.getInstance().getUserInfo().getAccessToken());
        header.put("forceCheck", jkMedicineUser.forceCheck + "");
        header.put("isValidate", jkMedicineUser.isValidate + "");
        subscriptions.add(
                MallAddressService.getAddressApi().editPatients(
                        header,
                        jkMedicineUser.getId(),
                        jkMedicineUser)
                        .subscribe(data -> {
                            view.dismissDialog();
                            view.viewEditPatientsSuccess((data));
                        }, new MallErrorAction() {
                            @Override
                            public void errorMessage(String msg) {
                                view.dismissDialog();
                                if (!TextUtils.isEmpty(msg)) {
                                    view.showToast(msg);
                                }
                            }
                        }));
    }

    @Override
    public void onUnSubscribe() {
        // clear unsubscribes every pending request yet keeps the composite usable, so new requests
        // can still be added afterwards.
        subscriptions.clear();
    }

    @Override
    public CharSequence getHealthInfoString(List<MallSureContent> visits) {
        // Example: entries "过往病史"=1, "过敏"=0 and "遗传"=1 yield "有疾病史、无过敏史、有家族遗传史", and an empty list
        // yields "无过敏史、无家族遗传史"; only an answer of 1 counts as "有".
        StringBuilder stringBuilder = new StringBuilder();
        boolean hisVisit = false;//过敏
        boolean hisHere = false;//家族遗传
        for (MallSureContent mallSureContent : visits) {
            // 过往病史 is written out directly for each matching entry
            if (mallSureContent.getQuestion().contains("过往病史")) {
                stringBuilder.append(mallSureContent.getAnswer() == 1 ? "有" : "无")
                        .append("疾病史")
                        .append("、");
                continue;
            }

            // The checks run in order and each match ends with continue, so a question containing
            // both "过敏" and "遗传" counts only toward allergy, and one containing "过往病史" counts
            // toward neither flag.
            if (mallSureContent.getQuestion().contains("过敏")) {
                if (mallSureContent.getAnswer() == 1) {
                    hisVisit = true;
                }
                continue;
            }
            // Once set, a flag stays true; later entries with other answers cannot clear it, and
            // the same holds for the allergy flag.
            if (mallSureContent.getQuestion().contains("遗传") && mallSureContent.getAnswer() == 1) {
                hisHere = true;
            }
        }
        // The allergy and hereditary parts are always appended exactly once, after all per-entry
        // history parts, whatever the list holds.
        return stringBuilder.append(hisVisit ? "有" : "无")
                .append("过敏史、").append(hisHere ? "有" : "无").append("家族遗传史").toString();
    }

    @Override
    public void getPatientRecords() {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        // Returns before showing the dialog, so a missing user or user id leaves the view
        // untouched.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
            return;
        }
        view.showDialog(null);
        subscriptions.add(MallAddressService.getBJArchiveApi()
                .getPatientRecord(userInfo.getUserid(), 1000, 1)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<MallPatientRecord>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Dismisses first, then runs the base CallBack handling, and then hands
                        // the Throwable itself to the view.
                        view.dismissDialog();
                        super.onError(e);
                        view.viewGetPatientRecordFailure(e);
                    }

                    @Override
                    public void onNext(List<MallPatientRecord> patientRecordList) {
                        view.dismissDialog();
                        view.viewGetPatientRecordSuccess(patientRecordList);
                    }
                }));
    }
}
