/*
 * Declares an out-patient report detail screen whose presenter loads one report by medical history
 * code and whose view shows it or reports a load error.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.MiOutPatientDetail;

/**
 * 问诊-门诊报告详情
 */
public interface OutPatientDetailContract {
    public interface OutPatientDetailView {
        void showOutPatientDetail(MiOutPatientDetail outPatientDetail);

        void onDetailLoadError();
    }

    public interface OutPatientDetailPresenter extends Presenter {
        void loadOutPatientDetail(String medicalHistoryCode);
    }
}
