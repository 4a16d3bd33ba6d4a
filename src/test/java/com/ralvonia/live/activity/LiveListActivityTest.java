/*
 * Opens the lecture list through the router and checks what it shows and what happens at the data
 * warning. openList() is package-visible so the live room tests start from the same loaded list.
 */
package com.ralvonia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.ContentFlowTest;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The lecture list (page livelist): the stand-in's lectures under their status tabs, a lecture's
 * introduction, and the mobile-data warning before a room opens.
 */
public class LiveListActivityTest extends ContentFlowTest {

    @Test
    public void listsTheLecturesByStatusWithTheirIntroduction() {
        LiveListActivity list = openList();
        // The first lecture's title is located before the whole screen is read.
        tapTarget(list, "高血压的规范用药");
        List<String> shown = screen(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("名医讲堂", "直播中", "直播预告", "回放",
                "高血压的规范用药", "王立明", "心血管内科 主任医师", "市第一人民医院", "冬季心脑血管疾病预防")));

        click(tapTarget(list, "更多详情"));
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("血压怎么测、药怎么吃，一次讲清楚。"));
    }

    @Test
    public void stoppingAtTheDataWarningOpensNoRoom() {
        LiveListActivity list = openList();
        click(tapTarget(list, "高血压的规范用药"));
        Dialog warning = AppDriver.dialog();
        // Exactly three texts, in this order: the warning, the stop button, the continue button.
        assertEquals("[将用流量播放，可能产生资费, 停止播放, 继续播放]", AppDriver.texts(warning.getWindow().getDecorView()).toString());
        // button2 is the stop button; the room tests use button1 to continue.
        click(warning.findViewById(android.R.id.button2));
        assertNull(AppDriver.dialog());
        // The dialog is gone and the started-activity queue is empty.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    static LiveListActivity openList() {
        // The router must accept the livelist link before the started list is taken.
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=livelist"));
        LiveListActivity list = started(LiveListActivity.class);
        // The list is handed back once this lecture's text is found in it.
        tapTarget(list, "冬季心脑血管疾病预防");
        return list;
    }
}
