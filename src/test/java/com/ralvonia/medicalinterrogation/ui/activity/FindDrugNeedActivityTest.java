/*
 * Drives the medicine-need form opened by its route and checks both outcomes: a filled form ends
 * in a confirmation dialog and a new drugNeeds entry in the signed-in account on the backend,
 * while a form without a drug name stays open with a toast. Both tests go through open(), so
 * fields are typed only after the default patient has loaded.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;

import org.junit.Test;

/**
 * The medicine-need form (route /medicalinterrogation/FindDrugNeedActivity, JS jumpFindDrugNeed):
 * sent for the default patient, it reaches the stand-in and the app confirms it; without a
 * drug name it is refused.
 */
public class FindDrugNeedActivityTest extends UserFlowTest {

    @Test
    public void needIsSentForTheDefaultPatient() {
        signIn();
        FindDrugNeedActivity form = open();
        type(form, R.id.phoneET, "13800000001");
        type(form, R.id.drugNameET, "阿托伐他汀钙片");
        type(form, R.id.drugSizeET, "20mg*7片");
        click(form, R.id.commitBT);

        // The confirmation comes as a dialog, not a toast, so the wait reads the texts of the
        // current dialog's window; dialog() is null until one shows.
        waitUntil(() -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("您的找药需求已提交，我们会尽快与您联系"));
        // get(0) takes the account's first need, which here is the one just sent.
        JsonObject need = backend.state().accountByLogin(PHONE).getAsJsonArray("drugNeeds").get(0).getAsJsonObject();
        assertEquals("阿托伐他汀钙片", need.get("productName").getAsString());
        // The archive id is never typed: it comes from the default patient the form loaded in
        // open().
        assertEquals("40001", need.get("archiveId").getAsString());
    }

    @Test
    public void needWithoutDrugNameIsRefused() {
        signIn();
        FindDrugNeedActivity form = open();
        type(form, R.id.phoneET, "13800000001");
        click(form, R.id.commitBT);

        // Read without waiting, as the refusal comes on the click itself.
        assertEquals("请输入药品名称", toast());
        assertFalse(form.isFinishing());
    }

    private static FindDrugNeedActivity open() {
        FindDrugNeedActivity form = openRoute("/medicalinterrogation/FindDrugNeedActivity", FindDrugNeedActivity.class);
        waitUntil(() -> shown(form).contains("张测试"));
        return form;
    }
}
