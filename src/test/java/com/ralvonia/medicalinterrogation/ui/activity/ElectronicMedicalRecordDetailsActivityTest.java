package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.withText;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.user.UserFlowTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The chat's record pages: the doctor's medical record of a consultation with the drugs it
 * prescribed (route ElectronicMedicalRecordDetailsActivity, the record message), the health
 * information the patient gave for it (route PatientUploadedInformationDetailsActivity), and the
 * hospital records the patient attached to the question (MiInquiryDetailActivity).
 */
public class ElectronicMedicalRecordDetailsActivityTest extends UserFlowTest {

    @Test
    public void consultationRecordShowsWithItsDrugs() {
        signIn();
        ARouter.getInstance().build("/medicalinterrogation/ElectronicMedicalRecordDetailsActivity")
                .withString("askId", "50001").withInt("extra_jump_type", 1).navigation(app());
        ElectronicMedicalRecordDetailsActivity record = started(ElectronicMedicalRecordDetailsActivity.class);
        waitUntil(() -> shown(record).containsAll(Arrays.asList("张测试", "高血压病", "1、硝苯地平控释片，30mg*7片，2盒")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void patientsInformationForTheConsultationShows() {
        signIn();
        ARouter.getInstance().build("/medicalinterrogation/PatientUploadedInformationDetailsActivity")
                .withString("askId", "50001").navigation(app());
        PatientUploadedInformationDetailsActivity info = started(PatientUploadedInformationDetailsActivity.class);
        waitUntil(() -> shown(info).containsAll(Arrays.asList("张测试", "男", "35岁")));
        // on a phone's 1080x1920 px screen all 15 sections are laid out, and the page scrolls down to the last one
        assertTrue(shown(info).toString(), shown(info).containsAll(Arrays.asList("药物过敏史", "初诊医院")));
        View page = (View) info.patientUploadInfoRV.getParent().getParent();
        page.scrollTo(0, 100000);
        int[] last = new int[2], end = new int[2];
        withText(page, "初诊医院").getLocationInWindow(last);
        page.getLocationInWindow(end);
        assertTrue(last[1] + " / " + end[1], last[1] > end[1] && last[1] < end[1] + page.getHeight());
    }

    @Test
    public void attachedHospitalRecordsShow() {
        signIn();
        com.ralvonia.medicalinterrogation.entity.MiInquiryDetail detail = new com.ralvonia.medicalinterrogation.entity.MiInquiryDetail();
        detail.setArchiveId("40001");
        detail.setName("张测试");
        detail.setConditionDes("头晕心慌一周，量血压偏高");
        detail.setMedicalHistoryCodes(Arrays.asList("HIS7001"));
        android.content.Intent intent = new android.content.Intent(app(), MiInquiryDetailActivity.class)
                .putExtra(MiInquiryDetailActivity.EXTRA_INQUIRY_DETAIL, detail);
        MiInquiryDetailActivity page = org.robolectric.Robolectric.buildActivity(MiInquiryDetailActivity.class, intent).setup().get();
        waitUntil(() -> shown(page).containsAll(Arrays.asList("头晕心慌一周，量血压偏高", "原发性高血压", "2025-11-01")));
    }
}
