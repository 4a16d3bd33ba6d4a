package com.ralvonia.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.activity2.ActivityStack;

/**
 * Recommended doctors (push page recommenddoctor, home "more"): the stand-in's recommended doctors,
 * each opening its profile.
 */
public class RecommendDoctorActivityTest extends UserFlowTest {

    @Test
    public void theStandInsRecommendedDoctorsAreListedAndOpenTheirProfile() {
        // The page opens over the screen the user is on.
        Robolectric.buildActivity(MySelfSettingActivity.class).setup();
        PatientRouter.getInstance().jump("healthapp://clinic.example?page=recommenddoctor");
        RecommendDoctorActivity recommended = started(RecommendDoctorActivity.class);
        RecyclerView list = recommended.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, AppDriver.titleBars(recommended.getWindow().getDecorView()));

        // The data file's three recommended doctors; the rows on screen show the first ones.
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> shown = AppDriver.texts(list);
        assertTrue(shown.toString(), shown.contains("王立明") && shown.contains("陈雅琴"));
        click(list.getLayoutManager().findViewByPosition(0));
        Intent profile = shadowOf(app()).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), profile.getComponent().getClassName());
    }
}
