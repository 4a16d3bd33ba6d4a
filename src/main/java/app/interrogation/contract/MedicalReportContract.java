/*
 * Declares a physical exam report screen. The presenter adds or changes a report and converts
 * report dates between String and Date. The view gets the outcome of both writes and of image
 * uploads.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.net.model.MiAddMedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MiChangeMedicalReport;

import java.util.Date;
import java.util.List;

/**
 * 体检报告
 */
public interface MedicalReportContract {

    public interface MedicalReportView {
        void onReportAdded();

        void onReportAddFailed();

        void onReportChanged();

        void onReportChangeFailed();

        void onImagesUploaded(List<String> images);

        void onUploadError();
    }

    public interface MedicalReportPresenter extends Presenter {
        void addReport(MiAddMedicalReport report);

        void updateReport(MiChangeMedicalReport report);

        Date parseReportDate(String reportDate);

        String formatReportDate(Date date);
    }
}
