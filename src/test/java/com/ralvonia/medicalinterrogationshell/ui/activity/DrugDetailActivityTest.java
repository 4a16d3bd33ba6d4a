package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

/** A drug's detail (push drugdetail): its name, specification, use and picture from the stand-in. */
public class DrugDetailActivityTest extends UserFlowTest {

    @Test
    public void showsTheDrug() {
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=drugdetail&productid=100001"));
        DrugDetailActivity drug = P3App.started(DrugDetailActivity.class);
        waitUntil(() -> P3App.texts(drug).contains("硝苯地平控释片"));
        assertTrue(P3App.texts(drug).toString(), P3App.texts(drug).contains("高血压、冠心病慢性稳定型心绞痛"));
        // the drug's picture takes the placeholder's place
        waitUntil(() -> drug.ivDrug.getDrawable() != null
                && shadowOf(drug.ivDrug.getDrawable()).getCreatedFromResId() != R.mipmap.default_medicine);
    }
}
