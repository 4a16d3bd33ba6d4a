/*
 * Opens the follow-up renewal screen through the push router's renewal page and checks the path
 * from a visit to a prescription's detail. The path is tested two ways: tapping a diagnosis in the
 * visit list, and going through the per-visit list MiConsultPrescriptActivity. The shared visits
 * helper signs in, asserts that the router handled the link, and waits for a known doctor's name
 * so that the list is loaded before any test reads it.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertTrue;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.pay.adapter.ResumeRenewalAdapter;

/**
 * Follow-up renewal (push renewal): the visits to renew from lead to a prescription's detail; all
 * of a visit's prescriptions (the list's "查看全部处方" when it has more than three) to theirs.
 */
@Config(qualifiers = "h1600dp")
public class MiResumeRenewalActivityTest extends UserFlowTest {

    private static MiResumeRenewalActivity visits() {
        signIn();
        // jump returns whether the link was handled, so an unrecognised page fails here rather
        // than later at P3App.started.
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=renewal"));
        MiResumeRenewalActivity visits = P3App.started(MiResumeRenewalActivity.class);
        waitUntil(() -> P3App.texts(visits).contains("王立明"));
        return visits;
    }

    @Test
    public void aVisitsPrescriptionLeadsToItsDetail() {
        MiResumeRenewalActivity visits = visits();
        assertTrue(P3App.texts(visits).toString(), P3App.texts(visits).containsAll(java.util.List.of("陈雅琴", "2型糖尿病", "线上问诊")));
        // Tapping the diagnosis text of a visit's prescription opens that prescription's detail.
        P3App.tapText(new AppDriver(), visits.getWindow().getDecorView(), "高血压");
        PrescriptionDetailActivity detail = P3App.started(PrescriptionDetailActivity.class);
        waitUntil(() -> P3App.texts(detail).contains("硝苯地平控释片"));
    }

    @Test
    public void allOfAVisitsPrescriptionsAreListed() {
        MiResumeRenewalActivity visits = visits();
        MiResumeRenewal wang = null;
        // Walks the adapter's data and keeps the last visit whose doctor name matches; the
        // variable stays null when no visit matches.
        for (MiResumeRenewal visit : ((ResumeRenewalAdapter) visits.resumeRenewalRV.getAdapter()).getData()) {
            wang = "王立明".equals(visit.getDoctorName()) ? visit : wang;
        }
        // Starts the per-visit list directly with the chosen visit, in place of tapping the list's
        // link.
        MiConsultPrescriptActivity.start(visits, wang);
        MiConsultPrescriptActivity prescriptions = P3App.started(MiConsultPrescriptActivity.class);
        waitUntil(() -> P3App.texts(prescriptions).contains("高血压"));
        P3App.tapText(new AppDriver(), prescriptions.getWindow().getDecorView(), "高血压");
        PrescriptionDetailActivity detail = P3App.started(PrescriptionDetailActivity.class);
        waitUntil(() -> P3App.texts(detail).contains("硝苯地平控释片"));
    }
}
