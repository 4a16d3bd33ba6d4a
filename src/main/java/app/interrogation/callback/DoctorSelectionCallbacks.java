/*
 * Declares a VisibilityListener-derived page view with show, empty, clear, retry, hide and refresh
 * calls for a selected DoctorInfo. A Presenter-derived view reports a result, warning or notice
 * keyed by an int code.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

/**
 * 医生选择/问诊入口回调
 */
public interface DoctorSelectionCallbacks {

    interface DoctorSelectionPageView extends VisibilityListener {
        void showSelectedDoctor(DoctorInfo data);

        void showSelectionEmpty();

        void clearSelection();

        void onSelectionRetry();

        void hideSelection();

        void refreshSelection();
    }

    interface DoctorSelectionView extends Presenter {
        /**
         * code and messageId are adjacent ints, so only their position tells them apart.
         */
        void showSelectionResult(int code, int messageId, String mobile);

        void showSelectionWarning(int code, String message);

        void showSelectionNotice(int code, String message);
    }
}
