/*
 * Pairs a detail view with a presenter. The view brackets loads with start and end calls and shows
 * either one report or an empty state. The presenter loads or deletes a report by int id.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.net.model.MedicalReportDetail;

/**
 * 问诊诊断贴契约
 */
public interface ReportDetailContract {
    interface DetailView {
        void onLoadStart();

        void onLoadEnd();

        void showEmpty();

        void showReportDetail(MedicalReportDetail medicalReportDetail);
    }

    interface DetailPresenter extends Presenter {
        void loadReportDetail(int mReportId);

        void deleteReport(int mReportId);
    }
}
