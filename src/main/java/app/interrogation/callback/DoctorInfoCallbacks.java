/*
 * Declares contracts for the doctor profile and the consultation entry. DoctorInfoPageView extends
 * VisibilityListener and covers loading, empty, error, retry and refresh states, favorite,
 * subscription and follow flags, share data and schedule display. DoctorInfoView extends Presenter
 * and reports notices, details, appointments and consultation outcomes. getJourneys is the only
 * method in this file that returns a value.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.entity.AskPeriod;
import com.ralvonia.medicalinterrogation.entity.ShareInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.HelpXinJiangJourney;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;

import java.util.List;

/**
 * 医生资料/问诊入口回调
 */
public interface DoctorInfoCallbacks {

    interface DoctorInfoPageView extends VisibilityListener {
        void showErrorMessage(String message);

        void showEmptyState();

        void onRefreshComplete();

        void showInterrogationInfo(InterrogationInfo data);

        void showAskPeriod(DoctorInfo doctorInfo, AskPeriod askPeriod);

        void setLoadingVisible(boolean visible);

        void onRetry();

        void setFavorite(boolean collect);

        void setSubscribed(boolean subscribed);

        void showStatusCode(int attention);

        void showShareInfo(ShareInfo doctorShare);

        void clearDoctorInfo();

        void setFollowed(boolean concernDoctor);

        void refreshPage();
    }

    interface DoctorInfoView extends Presenter {
        void showNotice(int code, String message);

        /**
         * Returns a list of HelpXinJiangJourney instead of receiving one; the interface sets no
         * rule for an empty or null list.
         */
        List<HelpXinJiangJourney> getJourneys();

        /**
         * Takes the DoctorInfo, a type String, a visibility flag and an int count, in that
         * positional order.
         */
        void showConsultation(DoctorInfo doctorInfo, String type, boolean visible, int count);

        void showDoctorDetail(DoctorInfo data);

        void showAppointment(String orderId, String serviceType);

        void showCheckResult(String orderId, boolean visible);

        void showConsultStatus(String orderId, String message);

        void showDoctorInfo(DoctorInfo data);

        /**
         * Has the same shape as DoctorSelectionCallbacks.DoctorSelectionView.showSelectionResult:
         * an int code, an int messageId and a mobile String.
         */
        void showConsultResult(int code, int messageId, String mobile);
    }
}
