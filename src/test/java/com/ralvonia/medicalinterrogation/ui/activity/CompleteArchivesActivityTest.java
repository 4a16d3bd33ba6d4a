package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

import org.junit.Test;

/**
 * Completing the archive (route /medicalinterrogation/completeArchives, the personal centre's
 * VIP entry): the birth date and sex chosen are saved to the patient; no birth date is refused.
 */
public class CompleteArchivesActivityTest extends UserFlowTest {

    @Test
    public void birthDateIsSavedToThePatient() {
        signIn();
        // the app's remote settings (the police page it goes on to) have arrived since its start
        waitUntil(() -> app.network.remote.RemoteConstantFactory.getInstance()
                .createServiceProxy(app.config.callback.ConstantApi.class).getPolice() != null);
        CompleteArchivesActivity page = open();
        click(page, R.id.maleRB);
        pickDate(page, R.id.birthDateLL);
        click(page, R.id.saveBT);

        waitUntil(page::isFinishing);
        assertEquals("保存成功", toast());
        // the picker offered 1980-01-01: the stand-in now gives the father's age from it
        assertEquals(java.time.Period.between(java.time.LocalDate.of(1980, 1, 1), java.time.LocalDate.now()).getYears(),
                backend.state().find(backend.state().accountByLogin(PHONE).getAsJsonArray("patients"), "patientId", "40002").get("age").getAsInt());
    }

    @Test
    public void saveWithoutBirthDateIsRefused() {
        signIn();
        CompleteArchivesActivity page = open();
        click(page, R.id.maleRB);
        click(page, R.id.saveBT);

        assertEquals("请输入出生日期再提交", toast());
        assertFalse(page.isFinishing());
    }

    /** The page as the personal centre opens it for a patient whose archive is not complete. */
    private static CompleteArchivesActivity open() {
        PatientRecord record = new PatientRecord.Builder().setId("40002").setName("张父").setVipCode("2").build();
        ARouter.getInstance().build("/medicalinterrogation/completeArchives").withParcelable("extra_patientRecord", record).navigation(app());
        return started(CompleteArchivesActivity.class);
    }
}
