/*
 * Loads the department list from the interrogation API and hands it to the view, showing progress
 * while the request is in flight. Each request is added to a composite subscription that
 * onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogationshell.ui.contract.DoctorDepartmentContract;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DoctorDepartmentPresenter implements DoctorDepartmentContract.Presenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private DoctorDepartmentContract.View view;

    public DoctorDepartmentPresenter(DoctorDepartmentContract.View view) {
        this.view = view;
    }

    @Override
    public void loadDepartments() {
        view.showProgress(true);
        // Pretreat.pretreat turns the wrapped response into the bare list before it reaches
        // onNext.
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .departmentHome()
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<DepartmentInfo>>() {
                    @Override
                    public void onCompleted() {
                        // Progress is switched off in onCompleted, and this override does not call
                        // the base implementation.
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(List<DepartmentInfo> departmentInfoList) {
                        view.displayDepartments(departmentInfoList);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes pending requests but leaves the composite reusable for a later
        // load.
        subscriptions.clear();
    }
}
