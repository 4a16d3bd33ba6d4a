/*
 * Shows a contact-doctor panel that has no presenter; tapping its text view asks the hosting
 * problem-details screen to request a doctor visit.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.ui.activity.MiProblemDetailsActivity;

import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;

public class MiContactDoctorFragment extends BaseMvpFragment {
    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_contact_doctor;
    }

    @Override
    public void initData() {

    }

    @OnClick(R2.id.contactDoctorTV)
    public void handleContactDoctor() {
        // The host must be MiProblemDetailsActivity or the cast throws; getActivity returns null
        // once the fragment is detached, and the check below skips that case.
        MiProblemDetailsActivity activity = (MiProblemDetailsActivity) getActivity();
        if (activity != null) {
            activity.requestDoctorVisit();
        }
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
