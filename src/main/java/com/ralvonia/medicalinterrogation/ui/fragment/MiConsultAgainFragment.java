/*
 * Offers two follow-ups to a finished consultation: consulting the same doctor again, or getting
 * recommended doctors. Both read the doctor id from the host MiProblemDetailsActivity's ask
 * detail, and both do nothing if the host or the detail is missing. Consulting again closes any
 * open doctor-detail screen, opens a fresh one for that doctor and finishes the host. The
 * recommendation path shows a progress dialog and asks the presenter. The presenter's loaded or
 * failed callback then hides the dialog, and on success it opens a doctor list and finishes the
 * host.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.medicalinterrogation.ui.activity.MiProblemDetailsActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.ui.window.ShowProgressDialog;

import app.base.ui.BaseMvpFragment;
import app.interrogation.nav.ChatNavigator;
import app.interrogation.contract.RecommendDoctorContract;
import app.interrogation.presenter.RecommendDoctorPresenterImpl;
import app.util.ActivityManagerUtils;

public class MiConsultAgainFragment extends BaseMvpFragment<RecommendDoctorContract.Presenter>
        implements RecommendDoctorContract.View {

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void onRecommendDoctorsFailed(String msg) {
        // On failure only the progress dialog is hidden, and the host stays open so the user can
        // try again.
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_consult_again;
    }

    @Override
    public void initData() {

    }

    @OnClick(R2.id.consultAgainTV)
    public void handlConsultAgain(){
        startConsultAgain();
    }

    @OnClick(R2.id.recommendDoctorTV)
    public void handleRecommendDoctor(){
        requestDoctorDetail();
    }

    private void startConsultAgain() {
        // The doctor detail screen lives in the shell module, so it is looked up by name
        try {
            // Finishing the existing doctor-detail activity first means only the new one opened
            // below stays on the stack.
            Class<?> c = Class.forName("com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity");
            ActivityManagerUtils.getInstance().finishActivity(c);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The cast assumes the fragment is hosted by MiProblemDetailsActivity, and any other host
        // throws ClassCastException.
        MiProblemDetailsActivity activity = (MiProblemDetailsActivity) getActivity();
        if (activity == null || activity.getAskDetail() == null){
            return;
        }
        DoctorDelivery delivery = new DoctorDelivery();
        delivery.setDoctorId(activity.getAskDetail().getDoctorId());
        ChatNavigator.openDoctorDetail(delivery);
        // The local variable shadows the base-class field here, so this.activity names the field
        // explicitly.
        this.activity.finish();
    }

    private void requestDoctorDetail() {
        MiProblemDetailsActivity activity = (MiProblemDetailsActivity) getActivity();
        if (activity == null || activity.getAskDetail() == null){
            return;
        }
        // This dialog stays up until onRecommendDoctorsLoaded or onRecommendDoctorsFailed hides
        // it.
        ShowProgressDialog.showLoadingOptions(this.activity, "", "", false, false);
        presenter.loadRecommendDoctors("", activity.getAskDetail().getDoctorId());
    }

    @Override
    public RecommendDoctorContract.Presenter createPresenter() {
        return new RecommendDoctorPresenterImpl(this);
    }

    @Override
    public void onRecommendDoctorsLoaded(RecommendDoctorList list) {
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        // activity here is the base-class field, so a detached fragment ignores the result.
        if (activity == null || list == null) {
            return;
        }
        // A null result, a null inner list or an empty inner list falls back to the full doctor
        // list for the parent department, passing null for the other two arguments. A non-empty
        // list opens the recommendations instead.
        if (list.getResult() == null || list.getResult().getList() == null
                || list.getResult().getList().isEmpty()) {
            ChatNavigator.openDoctorList(list.getParentDepartmentId(),
                    null, list.getParentDepartmentName(), null);
        } else {
            ChatNavigator.openRecommendDoctors(list);
        }
        // The host is finished on both branches, after the next screen is opened.
        activity.finish();
    }
}
