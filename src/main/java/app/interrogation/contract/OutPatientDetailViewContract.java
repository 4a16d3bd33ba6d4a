/*
 * Declares an out-patient form detail screen. The view shows a detail or a load failure, and the
 * presenter submits a list of medical history codes.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.OutPatientDetail;

import java.util.List;

/**
 * 门诊单详情
 */
public interface OutPatientDetailViewContract {

    public interface OutPatientDetailContractView extends LoadingView {
        void onLoadFailed();

        void showOutPatientDetail(OutPatientDetail outPatientDetail);
    }

    public interface OutPatientDetailPresenterContract extends Presenter {
        void submitMedicalHistory(List<String> medicalHistoryCodes);
    }
}
