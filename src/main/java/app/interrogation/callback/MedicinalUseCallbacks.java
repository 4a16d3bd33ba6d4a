/*
 * Declares four contracts for medicinal-use screens. One is a list view that gets a title, a list,
 * a notice, a doctor and a flag, and another is a Presenter-derived view for saved and removed
 * results. The other two are a save view and a delete view that adds an error callback to it.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;

import java.util.List;

/**
 * Base and view callbacks for medicinal use.
 */
public interface MedicinalUseCallbacks {

    interface MedicinalUseListView {
        void showUseTitle(String message);

        void showUseList(List<MutUseMedicinalBean> list);

        void showUseNotice(String message);

        void showUseDoctor(DoctorInfo data);

        void setUseFlag(String name, boolean isCommon);
    }

    interface MedicinalUseBaseView extends Presenter {
        /**
         * Both methods take a message first and a mobile String second.
         */
        void showMedicinalSaved(String message, String mobile);

        void showMedicinalRemoved(String message, String mobile);
    }

    interface MedicinalUseSaveView {
        void showMedicinalUse(String message, String mobile, String name, String data);
    }

    /**
     * Implementers must also provide showMedicinalUse, inherited from MedicinalUseSaveView.
     */
    interface MedicinalUseDeleteView extends MedicinalUseSaveView {
        void showDeleteError(String message);
    }
}
