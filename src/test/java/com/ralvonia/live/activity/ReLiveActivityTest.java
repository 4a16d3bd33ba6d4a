package com.ralvonia.live.activity;

import static org.junit.Assert.assertTrue;

import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.ContentFlowTest;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

import java.util.Arrays;

/**
 * A past lecture opened by a livedetail link plays as a replay (the player stand-in plays
 * nothing): its lecturer and the replay controls show.
 */
public class ReLiveActivityTest extends ContentFlowTest {

    @Test
    public void pastLectureOpensItsReplay() {
        LiveListActivityTest.openList();
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=livedetail&id=90002"));
        click(AppDriver.dialog().findViewById(android.R.id.button1));
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        ReLiveActivity replay = started(ReLiveActivity.class);
        tapTarget(replay, "陈雅琴");
        assertTrue(screen(replay).toString(), screen(replay).containsAll(Arrays.asList(
                "内分泌科 副主任医师", "市中心医院", "[播放/暂停]")));
    }
}
