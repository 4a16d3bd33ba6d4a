/*
 * Declares contracts for picking a hospital and browsing its categories, departments and doctor
 * schedules. HospitalDetailView extends VisibilityListener and gets each of these data sets, with
 * separate entry points for a first doctor-list result and for further results. HospitalFilterView
 * extends Presenter and reports filter selection, result and error.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.medicalinterrogation.entity.MiCategroyInfo;
import com.ralvonia.medicalinterrogation.entity.MiDepartmentInfo;
import com.ralvonia.medicalinterrogation.entity.MiHospitalDetail;

import java.util.List;

/**
 * 选择医院 科室列表医生出诊列表回调
 */
public interface HospitalDetailCallbacks {

    interface HospitalDetailView extends VisibilityListener {
        void showCategories(List<MiCategroyInfo> data);

        void showHospitalDetail(MiHospitalDetail data);

        void showDepartmentFilter(List<MiDepartmentInfo> data);

        void showDocListResult(DocListModel data);

        void showDocListMore(DocListModel data);

        void showHospitalDetailEmpty();

        void hideHospitalDetail();
    }

    interface HospitalFilterView extends Presenter {
        void showFilterSelection(String message, int scene, int page, boolean type);

        /**
         * The order here is three ints (scene, page, hasMore) followed by a boolean named total.
         */
        void showFilterResult(int scene, int page, int hasMore, boolean total);

        /**
         * Starts with a String scene, unlike the int scene of the other two methods.
         */
        void showFilterError(String scene, int page, int total, String message, boolean hasMore);
    }
}
