/*
 * Declares a VisibilityListener-derived view that gets a hospital list or an error message, and a
 * Presenter-derived selection view with one load call.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.net.model.MiHospitalList;

import java.util.List;

/**
 * 问诊医院列表回调
 */
public interface HospitalCallbacks {

    interface HospitalListView extends VisibilityListener {
        /**
         * The parameter named scene carries the whole List of MiHospitalList.
         */
        void showHospitalList(List<MiHospitalList> scene);

        void showHospitalError(String message);
    }

    interface HospitalSelectView extends Presenter {
        void loadHospitalList();
    }
}
