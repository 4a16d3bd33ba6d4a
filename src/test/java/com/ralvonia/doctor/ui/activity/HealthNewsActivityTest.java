package com.ralvonia.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

/**
 * Health headlines opened from a push or link (page healthheadline): the same column tabs as the
 * main screen's tab, under the link's title, with a back button that closes the page.
 */
public class HealthNewsActivityTest extends UserFlowTest {

    @Test
    public void pushPageShowsTheHeadlinesWithABackButton() {
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=healthheadline&title=健康头条"));
        HealthNewsActivity screen = started(HealthNewsActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() == 5);

        assertEquals("健康头条", AppDriver.texts(screen.findViewById(R.id.titleTV)).get(0));
        View back = screen.findViewById(R.id.backIV);
        assertEquals(View.VISIBLE, back.getVisibility());
        click(back);
        assertTrue(screen.isFinishing());
    }
}
