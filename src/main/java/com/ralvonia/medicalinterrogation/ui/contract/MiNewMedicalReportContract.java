/*
 * Creates or changes a medical report, using separate add and change models, and converts dates in
 * both directions between Date and String.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.MiAddMedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MiChangeMedicalReport;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.Date;
import java.util.List;

public interface MiNewMedicalReportContract {

    interface Presenter extends BasePresenter {

        void changeMedicalReport(MiChangeMedicalReport report);

        void newMedicalReport(MiAddMedicalReport report);

        String parseToDateString(Date date);

        Date parseToDate(String date);
    }

    /**
     * Reports success and failure separately for creating a report and for changing one. It also
     * receives the uploaded URL strings or an upload failure.
     */
    interface IView {
        void viewNewMedicalReportSuccess();

        void viewNewMedicalReportFailure();

        void viewChangeMedicalReportSuccess();

        void viewChangeMedicalReportFailure();

        void viewUploadSuccess(List<String> urlList);

        void viewUploadFailure();
    }
}
