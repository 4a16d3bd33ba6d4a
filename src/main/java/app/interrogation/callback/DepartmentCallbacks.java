/*
 * Declares a Presenter-derived department view with a single refresh call, and a
 * VisibilityListener-derived list view that gets the department list.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;

import java.util.List;

/**
 * 科室列表回调
 */
public interface DepartmentCallbacks {

    interface DepartmentView extends Presenter {
        void refreshDepartments();
    }

    interface DepartmentListView extends VisibilityListener {
        void showDepartmentList(List<DepartmentInfo> departmentList);
    }
}
