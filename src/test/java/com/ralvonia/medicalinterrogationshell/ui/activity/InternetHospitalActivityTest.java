/*
 * Opens the internet-hospital list through a push route, then follows a hospital to its page and
 * one of its departments to that department's doctor list. Texts on each screen are checked for
 * doctors who belong there and for ones who must not show. The second test stops the backend so
 * the first load fails, starts a new one and checks that the retry button loads the list.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.medicalinterrogation.entity.MiCategroyInfo;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** The internet hospitals (push page internethospital): a hospital's page with its departments and doctors, a department's doctors. */
@Config(qualifiers = "h1600dp")
public class InternetHospitalActivityTest extends UserFlowTest {

    @Test
    public void aHospitalShowsItsDepartmentsAndDoctors() {
        AppDriver driver = new AppDriver();
        // jump returns true when PatientRouter handles the link, here by starting the hospital
        // list.
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=internethospital"));
        MiHospitalListActivity hospitals = P3App.started(MiHospitalListActivity.class);
        waitUntil(() -> P3App.texts(hospitals).contains("市中心医院"));
        P3App.tapText(driver, hospitals.getWindow().getDecorView(), "市第一人民医院");
        InternetHospitalActivity hospital = P3App.started(InternetHospitalActivity.class);
        // A doctor and the address are both awaited because the page fills them in separately.
        waitUntil(() -> P3App.texts(hospital).containsAll(List.of("王立明", "北京市示例区人民路1号")));
        List<String> shown = P3App.texts(hospital);
        assertTrue(shown.toString(), shown.containsAll(List.of("北京市示例区人民路1号", "心血管内科", "内分泌科", "赵晓燕")));
        // A doctor from another hospital must not appear on this hospital's page.
        assertFalse(shown.toString(), shown.contains("陈雅琴"));

        // a drug category of one character, as the server may send it
        MiCategroyInfo drugs = new MiCategroyInfo();
        // The one-character category goes straight into showCategories, without the server, and
        // the test only waits for its text to show.
        drugs.setCategroyName("药");
        hospital.showCategories(List.of(drugs));
        waitUntil(() -> P3App.texts(hospital).contains("药"));

        // the department's tile (a doctor's row names its department too)
        waitUntil(() -> P3App.find(hospital.departmentRV, "内分泌科") != null);
        // The tap is confined to departmentRV, so it hits the department tile and not the doctor
        // row that also shows the name.
        P3App.tapText(driver, hospital.departmentRV, "内分泌科");
        MiInternetHosDocListActivity department = P3App.started(MiInternetHosDocListActivity.class);
        waitUntil(() -> P3App.texts(department).contains("赵晓燕"));
        assertFalse(P3App.texts(department).contains("王立明"));
    }

    @Test
    public void aListThatFailedIsLoadedAgainOnRetry() throws Exception {
        // Stopping the backend before the route is opened makes the list's first request fail, so
        // the error text shows.
        backend.stop();
        AppDriver driver = new AppDriver();
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=internethospital"));
        MiHospitalListActivity hospitals = P3App.started(MiHospitalListActivity.class);
        waitUntil(() -> P3App.texts(hospitals).contains("网络开小差了～"));

        // The field is reassigned to the newly started backend, so the rest of the test refers to
        // the server that is running.
        backend = com.ralvonia.backend.Backend.start();
        P3App.tapText(driver, hospitals.getWindow().getDecorView(), "重新加载");
        waitUntil(() -> P3App.texts(hospitals).contains("市中心医院"));
    }
}
