/*
 * Offers two actions that depend on the hosting MiProblemDetailsActivity and has no presenter.
 * Appraising opens the appraisal screen with the host's ask and doctor ids. Consulting again
 * closes any open doctor-detail screen, opens that doctor's detail through ChatNavigator and then
 * finishes the activity.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.ui.activity.AppraiseDoctorActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiProblemDetailsActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;

import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;
import app.interrogation.nav.ChatNavigator;
import app.util.ActivityManagerUtils;

public class MiEvaluationDoctorFragment extends BaseMvpFragment {
    @BindView(R2.id.appraiseDoctorTV)
    public TextView appraiseDoctorTV;

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_evaluation_doctor;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @OnClick(R2.id.consultAgainTV)
    public void handleConsultAgainTV() {
        openDoctorDetail();
    }

    @OnClick(R2.id.appraiseDoctorTV)
    public void handleAppraiseDoctorTV() {
        FragmentActivity activity = getActivity();
        // With any other host, or when the fragment is detached and getActivity is null, the tap
        // does nothing.
        if (activity instanceof MiProblemDetailsActivity) {
            MiProblemDetailsActivity parentActivity = (MiProblemDetailsActivity) activity;
            AppraiseDoctorActivity.start(parentActivity, parentActivity.getAskId(),
                    parentActivity.getDoctorId());
        }
    }

    private void openDoctorDetail() {
        try {
            // The doctor-detail class is in another package and is looked up by name; if it is
            // absent, the exception is only printed and the method goes on.
            ActivityManagerUtils.getInstance().finishActivity(Class.forName("com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        MiProblemDetailsActivity activity =
                (MiProblemDetailsActivity) getActivity();
        // The cast above requires a MiProblemDetailsActivity host. With no host or no ask detail,
        // nothing is opened, although any doctor-detail screen has already been closed.
        if (activity == null || activity.getAskDetail() == null) {
            return;
        }
        DoctorDelivery delivery = new DoctorDelivery();
        delivery.setDoctorId(activity.getAskDetail().getDoctorId());
        ChatNavigator.openDoctorDetail(delivery);
        // Finishes the base class's activity after the navigation call.
        this.activity.finish();
    }
}
