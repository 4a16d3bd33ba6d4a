/*
 * Pairs a report list view with a presenter. The view gets either a report list or a no-reports
 * call, plus LoadingView callbacks. The presenter saves one report by id, title and content.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;
import com.ralvonia.medicalinterrogation.net.model.MedicalReport;

import java.util.List;

/**
 * 问诊诊断贴契约
 */
public interface MedicalReportListContract {
    interface ReportView extends LoadingView {
        void showReports(List<MedicalReport> medicalReports);

        void showNoReports();
    }

    interface ReportPresenter extends Presenter {
        void saveReport(String id, String title, String content);
    }
}
