package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralvonia.doctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;


/**
 * Rating a doctor after an ended consultation (from its detail): the stars, tag and words chosen
 * are saved and the page then shows the rating, with the tip button; no words chosen is refused.
 */
public class AppraiseDoctorActivityTest extends ConsultFlowTest {

    @Test
    public void ratingIsSavedAndShown() {
        AppraiseDoctorActivity page = open();
        click(withText(page.getWindow().getDecorView(), "回复及时"));
        click(rowOf(withText(page.getWindow().getDecorView(), "非常满意，医生很专业")));
        click(page, R.id.submitBT);

        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(page.getString(R.string.mi_appraise_done_toast), toast());
        Intent next = shadowOf(app()).getNextStartedActivity();
        AppraiseDoctorActivity rated = Robolectric.buildActivity(AppraiseDoctorActivity.class, next).setup().get();
        waitUntil(() -> shown(rated).containsAll(Arrays.asList("非常满意，医生很专业", "回复及时", "送心意")));
    }

    @Test
    public void ratingWithoutWordsIsRefused() {
        AppraiseDoctorActivity page = open();
        click(page, R.id.submitBT);

        assertEquals("请选择心声后再提交", toast());
        assertFalse(page.isFinishing());
    }

    /** The rating page of the ended consultation with 王立明, whose chat the patient has. */
    private AppraiseDoctorActivity open() {
        chatWith("20001", "注意休息，按时服药");
        // the app's remote settings (the words offered per star) have arrived since its start
        waitUntil(() -> app.network.remote.RemoteConstantFactory.getInstance()
                .createServiceProxy(app.config.callback.ConstantApi.class).getAppraise() != null);
        Intent intent = new Intent(app(), AppraiseDoctorActivity.class).putExtra("extra_ask_id", "50001").putExtra("extra_doctor_id", "20001");
        AppraiseDoctorActivity page = Robolectric.buildActivity(AppraiseDoctorActivity.class, intent).setup().get();
        waitUntil(() -> withText(page.getWindow().getDecorView(), "回复及时") != null && shown(page).contains("王立明"));
        return page;
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
