/*
 * Declares a VisibilityListener-derived page view that refreshes, clears or shows a DoctorList. It
 * also declares a Presenter-derived view that gets a message with department and doctor names.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;

/**
 * 医生列表标题/页面回调
 */
public interface DoctorListCallbacks {

    interface DoctorListPageView extends VisibilityListener {
        void refreshDoctorList();

        void clearDoctorList();

        void showDoctorListData(DoctorList doctorList);
    }

    interface DoctorListNameView extends Presenter {
        void showDoctorName(String message, String departmentName, String name);
    }
}
