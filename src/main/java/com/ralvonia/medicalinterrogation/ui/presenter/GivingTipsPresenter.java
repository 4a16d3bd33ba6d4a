/*
 * Creates a tip for a doctor and forwards the created GivingTip to view.gotoPay for payment, and
 * separately loads the doctor's details for display. Both requests are collected in one
 * CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.contract.GivingTipsContract;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.utils.DoctorDetailPresenterUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GivingTipsPresenter implements GivingTipsContract.Presenter{
    private CompositeSubscription subscriptions;
    GivingTipsContract.IView view;

    public GivingTipsPresenter(GivingTipsContract.IView view) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void givingTips(DoctorDelivery doctor, InterrogationInfo info, int type, String money, String remarks, int roleType) {
        view.showProgress(true);
        // Unlike loadDoctorInfo, there is no login check; the user's id and nickname are read
        // directly from this object.
        UserInfo user = AccountService.getInstance().getUserInfoImmediately();
        // Only roleType 1 sends the interrogation id and calls info.getId(); for any other role,
        // e.g. 2, that argument is null, and info is never read.
        Subscription subscribe = ApiClient.getMedicalInterrogationApi()
                .givingTips(roleType == 1 ? info.getId() : null,
                        remarks,
                        roleType,
                        user.getUserid(),
                        user.getNickname(),
                        doctor.getDoctorId(),
                        doctor.getRealName(),
                        type,
                        money)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<GivingTip>() {
                    @Override
                    public void onCompleted() {
                        // The progress indicator shown before the request is hidden only here;
                        // errors go to CallBack's default handling.
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(GivingTip used) {
                        view.gotoPay(used);
                    }
                });
        subscriptions.add(subscribe);
    }

    @Override
    public void loadDoctorInfo(String jkid) {
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        // When the user is logged out, nothing is loaded; the detail request is built by
        // DoctorDetailPresenterUtils with the user id and false, and errors go to CallBack's
        // default handling.
        Subscription subscribe = DoctorDetailPresenterUtils
                .getDoctorDetail(jkid, AccountService
                        .getInstance()
                        .getUserInfo()
                        .getUserid(), false)
                .subscribe(new CallBack<DoctorInfo>() {
                    @Override
                    public void onNext(DoctorInfo info) {
                        view.displayDoctorInfo(info);
                    }
                });
        subscriptions.add(subscribe);
    }
}
