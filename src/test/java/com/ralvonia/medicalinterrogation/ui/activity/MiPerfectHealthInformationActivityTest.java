package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.R;

import org.junit.Test;

/**
 * The doctor's invitation in the chat to complete health information for a consultation (route
 * /medicalinterrogation/PerfectHealthInformation): the description sent with it reaches the
 * stand-in and shows on the consultation's information page; a description under five
 * characters is refused.
 */
public class MiPerfectHealthInformationActivityTest extends UserFlowTest {

    @Test
    public void descriptionIsSentWithTheInformation() {
        signIn();
        MiPerfectHealthInformationActivity page = open();
        type(page, R.id.conditionDescriptionTV, "最近一周早晨血压偏高");
        click(page, R.id.nextStepTV);
        MiUploadPrescriptionListActivity upload = HealthRecordActivityTest.openForResult(page, MiUploadPrescriptionListActivity.class);
        click(upload, R.id.saveAndSendTV);
        waitUntil(upload::isFinishing);
        assertEquals("发送成功", toast());

        ARouter.getInstance().build("/medicalinterrogation/PatientUploadedInformationDetailsActivity").withString("askId", "50001").navigation(app());
        PatientUploadedInformationDetailsActivity info = started(PatientUploadedInformationDetailsActivity.class);
        waitUntil(() -> shown(info).contains("最近一周早晨血压偏高"));
    }

    @Test
    public void shortDescriptionIsRefused() {
        signIn();
        MiPerfectHealthInformationActivity page = open();
        type(page, R.id.conditionDescriptionTV, "头晕");
        click(page, R.id.nextStepTV);

        assertEquals("请填写不少于5个字的病情描述", toast());
        assertFalse(page.isFinishing());
    }

    private static MiPerfectHealthInformationActivity open() {
        ARouter.getInstance().build("/medicalinterrogation/PerfectHealthInformation").withString("askId", "50001").navigation(app());
        MiPerfectHealthInformationActivity page = started(MiPerfectHealthInformationActivity.class);
        waitUntil(() -> shown(page).contains("张测试"));
        return page;
    }
}
