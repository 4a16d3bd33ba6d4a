/*
 * Defines two contracts for followed doctors. A Presenter-derived view gets change and status
 * updates as int codes, and a listener gets a list, a single doctor, refresh and empty signals.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.healthnews.model.AttentionDoctorInfo;

import java.util.List;

/**
 * 关注医生回调
 */
public interface AttentionDoctorCallbacks {

    /**
     * 关注医生View
     */
    interface AttentionDoctorView extends Presenter {

        void showAttentionChange(int message, AttentionDoctorInfo subscribed);

        /**
         * The three leading ints (code, page, message) are told apart only by position, and the
         * hasMore flag follows them.
         */
        void showAttentionStatus(int code, int page, int message, boolean hasMore);
    }

    interface AttentionDoctorListener {
        void showAttentionList(List<AttentionDoctorInfo> data);

        void showAttentionDoctor(AttentionDoctorInfo data);

        void onAttentionRefresh();

        void onAttentionEmpty();
    }
}
