package com.ralvonia.shortvideo.ui.activity;

import static org.junit.Assert.assertTrue;

import com.ralvonia.doctor.ContentFlowTest;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

import java.util.Arrays;

/**
 * One mini-class video (page singlevideoplay, feeds): the stand-in's video of that id; an id the
 * stand-in does not know gets its answer shown.
 */
public class SVShortVideoDetailActivityTest extends ContentFlowTest {

    @Test
    public void showsTheLinkedVideo() {
        SVShortVideoDetailActivity player = open("1");
        waitUntil(() -> screen(player).contains("高血压患者的日常管理"));
        assertTrue(screen(player).toString(), screen(player).containsAll(Arrays.asList("@王立明", "41")));
    }

    @Test
    public void unknownVideoShowsTheStandInsAnswer() {
        open("99");
        waitUntil(() -> "视频不存在".equals(toast()));
    }

    private static SVShortVideoDetailActivity open(String id) {
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=singlevideoplay&videoId=" + id));
        return started(SVShortVideoDetailActivity.class);
    }
}
