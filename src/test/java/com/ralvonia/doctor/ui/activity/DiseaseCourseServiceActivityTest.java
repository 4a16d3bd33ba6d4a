package com.ralvonia.doctor.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.TestMainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Disease-course service from the personal centre: the stand-in's course of the account with its
 * patient, doctor, diagnosis, drugs and messages; the medicine tips say how to take each drug.
 */
@RunWith(RobolectricTestRunner.class)
// A tall phone: the course card stands above the message list.
@Config(application = TestMainApplication.class, qualifiers = "w360dp-h1000dp")
public class DiseaseCourseServiceActivityTest {

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theCourseAndItsMedicineTipsShow() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.home();
        driver.tap(main.jkTabItems.getChildAt(4));
        driver.click(main.findViewById(R.id.rly_course_service));
        driver.signIn(driver.followNext());

        Activity course = driver.followNext();
        assertTrue(String.valueOf(course), course instanceof DiseaseCourseServiceActivity);
        for (int i = 0; i < 100 && !driver.screen().containsAll(List.of("王立明", "张测试", "硝苯地平控释片;", "每周血压记录提醒")); i++) driver.pass(100);
        List<String> shown = driver.screen();
        assertTrue(shown.toString(), shown.contains("王立明") && shown.contains("张测试") && shown.contains("硝苯地平控释片;")
                && shown.contains("每周血压记录提醒"));

        driver.click(course.findViewById(R.id.medicineTipsLL));
        driver.followNext();
        for (int i = 0; i < 100 && !driver.screen().toString().contains("每日1次，每次1片"); i++) driver.pass(100);
        assertTrue(driver.screen().toString().contains("每日1次，每次1片"));
    }
}
