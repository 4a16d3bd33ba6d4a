/*
 * Opens the video list by following the videoplay deep link through the patient router, reads the
 * rows on screen, then taps one title and checks which video the player that starts is showing.
 */
package com.ralvonia.shortvideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvonia.doctor.ContentFlowTest;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The mini-class list (page videoplay, the home page's "more"): the stand-in's videos, newest
 * first; a tap plays the list from that video.
 */
public class SVVideoListActivityTest extends ContentFlowTest {

    @Test
    public void listsTheVideosAndPlaysFromTheChosenOne() {
        // jump must return true, which means the router handled the link.
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=videoplay"));
        SVVideoListActivity list = started(SVVideoListActivity.class);
        // Only looks the title up, with no click, before the screen is read.
        tapTarget(list, "高血压患者的日常管理");
        List<String> shown = screen(list);
        // Each row reads as a title, a name and a number. The sublist starts at the first title,
        // so any header text above it is dropped and only the six row entries are compared. If
        // that title is absent, indexOf gives -1 and subList throws.
        assertEquals(Arrays.asList("糖尿病饮食三原则", "陈雅琴", "77", "高血压患者的日常管理", "王立明", "41"),
                shown.subList(shown.indexOf("糖尿病饮食三原则"), shown.size()));

        // The same lookup, now clicked, which must start the player.
        click(tapTarget(list, "高血压患者的日常管理"));
        SVShortVideoActivity player = started(SVShortVideoActivity.class);
        // The player test's helper reads the page being played, and that page must hold the tapped
        // title.
        assertTrue(SVShortVideoActivityTest.currentPage(player).contains("高血压患者的日常管理"));
    }
}
