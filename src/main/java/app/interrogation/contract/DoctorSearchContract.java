/*
 * Declares a find-a-doctor screen. Its presenter loads the city and department filters and runs
 * doctor searches from a SearchDoctorParams object. Results come back through the view's list,
 * failure and no-network callbacks.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.FirstDepartment;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;

import java.util.List;

/**
 * 找医生
 */
public interface DoctorSearchContract {

    public interface DoctorSearchView extends LoadingView {
        void showDoctors(DoctorList list);

        void showCities(List<NewCity> list);

        void showDepartments(List<FirstDepartment> list);

        /**
         * Carries a message text, while showNoNet takes none.
         */
        void showLoadFailed(String msg);

        /** The first page failed before any search succeeded. */
        void showNoNet();
    }

    public interface DoctorSearchPresenter extends Presenter {
        void loadCities();

        void loadDepartments();

        void searchDoctors(boolean refresh, SearchDoctorParams params);
    }
}
