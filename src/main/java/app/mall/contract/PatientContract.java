/*
 * The presenter adds, edits and loads patients and turns a content list into display text. The
 * loading-capable view receives the added or edited patient, or the records or a Throwable.
 */
package app.mall.contract;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;

import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallPatientRecord;
import com.jk.mall.model.MallSureContent;

import java.util.List;

public interface PatientContract {
    interface PatientPresenter extends Presenter {
        void addPatient(JKMedicineUser bean);//添加就诊人

        void editPatient(JKMedicineUser bean);//编辑就诊人

        void loadPatients();//加载就诊人列表

        /**
         * buildRecordText is the only presenter method that returns a value; the others return
         * nothing and leave results to the view.
         */
        CharSequence buildRecordText(List<MallSureContent> list);//对就诊人数据进行二次改造
    }

    interface PatientView extends LoadingView {
        void viewAddPatientsSuccess(JKMedicineUser bean);

        void viewEditPatientsSuccess(JKMedicineUser bean);

        void viewGetPatientRecordSuccess(List<MallPatientRecord> list);

        void viewGetPatientRecordFailure(Throwable throwable);
    }
}
