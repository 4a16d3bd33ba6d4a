/*
 * Drives the app from the home page into DoctorListActivity through its search box, using the
 * launcher driver inherited from P3LauncherTest, and checks which doctors the list shows. The
 * screen is configured 1000dp tall. Each test polls the list's visible texts, up to 100 rounds of
 * driver.pass(100), until the expected state appears. It then reads the texts once more and
 * asserts on them, so a timeout fails with the shown texts in the message. The department and
 * filter tests also reach into the popup window that Robolectric records as the latest one.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.P3LauncherTest;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Finding doctors from the home page's search box: search words and filters give the stand-in's matching doctors. */
@Config(qualifiers = "h1000dp")
public class DoctorListActivityTest extends P3LauncherTest {

    /**
     * Opens home, taps the find-doctor entry and casts the next started activity, so a different
     * target fails here with a ClassCastException. It then types the words and clicks search. It
     * returns without waiting, so every caller polls for the results itself.
     */
    private DoctorListActivity searchFromHome(String words) {
        MainActivity main = driver.home();
        P3App.tapText(driver, main.fragmentContainer, "找医生");
        DoctorListActivity list = (DoctorListActivity) driver.followNext();
        list.searchEditText.setText(words);
        driver.click(list.findViewById(R.id.searchBTN));
        return list;
    }

    @Test
    public void searchWordsFromHomeGiveTheMatchingDoctors() {
        DoctorListActivity list = searchFromHome("糖尿病");
        // The loop stops only when the expected doctor is present and the other is absent at the
        // same time, or after 100 rounds; the asserts below then report whichever half never held.
        for (int i = 0; i < 100 && !(P3App.texts(list).contains("陈雅琴") && !P3App.texts(list).contains("王立明")); i++) driver.pass(100);
        List<String> shown = P3App.texts(list);
        assertTrue(shown.toString(), shown.contains("陈雅琴"));
        assertFalse(shown.toString(), shown.contains("王立明"));
    }

    @Test
    public void searchWordsWithoutAMatchShowTheEmptyState() {
        DoctorListActivity list = searchFromHome("骨科");
        // A search with no match should replace the list with the empty-state text; the loop waits
        // for that text alone.
        for (int i = 0; i < 100 && !P3App.texts(list).contains("暂无相关医生"); i++) driver.pass(100);
        List<String> shown = P3App.texts(list);
        assertTrue(shown.toString(), shown.contains("暂无相关医生"));
    }

    @Test
    public void anEmptySearchStaysOnTheSearchPage() {
        // This test reaches the doctor list through the department page's search field rather than
        // the home search entry, then clicks search with no words typed.
        MainActivity main = driver.home();
        P3App.tapText(driver, main.fragmentContainer, "找科室");
        P3App.tapText(driver, driver.followNext().getWindow().getDecorView(), "搜索医生、科室、疾病");
        DoctorListActivity list = (DoctorListActivity) driver.followNext();
        driver.click(list.findViewById(R.id.searchBTN));
        // Waiting for both the hot-search heading and a department name shows that the search page
        // stayed up; the assert below also checks that no doctor row appeared.
        for (int i = 0; i < 100 && !P3App.texts(list).containsAll(List.of("热门搜索", "心血管内科")); i++) driver.pass(100);
        List<String> shown = P3App.texts(list);
        assertTrue(shown.toString(), shown.contains("热门搜索") && shown.contains("心血管内科"));
        assertFalse(shown.toString(), shown.contains("陈雅琴"));
    }

    @Test
    public void theDepartmentTabNarrowsTheListToThatDepartment() {
        DoctorListActivity list = searchFromHome("医院");
        // Tapping the department tab opens a popup, which may appear only after a pass, so the
        // loop polls until Robolectric records one; if none ever shows, getContentView below
        // throws a NullPointerException.
        P3App.tapText(driver, list.getWindow().getDecorView(), "全部科室");
        for (int i = 0; i < 100 && org.robolectric.Shadows.shadowOf(driver.app).getLatestPopupWindow() == null; i++) driver.pass(100);
        android.view.View popup = org.robolectric.Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView();
        // Both taps go to the same popup view: first the department, then its all entry, which
        // applies the choice.
        P3App.tapText(driver, popup, "内分泌科");
        P3App.tapText(driver, popup, "全部");
        for (int i = 0; i < 100 && !(P3App.texts(list).containsAll(List.of("陈雅琴", "赵晓燕")) && !P3App.texts(list).contains("王立明")); i++) driver.pass(100);
        List<String> shown = P3App.texts(list);
        assertTrue(shown.toString(), shown.contains("陈雅琴") && shown.contains("赵晓燕"));
        assertFalse(shown.toString(), shown.contains("王立明"));
        // The tab's label takes the chosen department's name once the choice is applied.
        assertEquals("内分泌科", list.<android.widget.TextView>findViewById(R.id.departmentNameTV).getText().toString());
    }

    @Test
    public void theFilterShowsItsButtons() {
        DoctorListActivity list = searchFromHome("医院");
        P3App.tapText(driver, list.getWindow().getDecorView(), "筛选");
        // Unlike the department test, this reads the latest popup right after the tap with no
        // polling.
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(driver.app).getLatestPopupWindow();
        android.view.View popup = pop.getContentView();
        // The popup's content is measured and laid out by hand at exactly the popup's own width
        // and height. The assertion then sees real heights: each of the two buttons must get a
        // positive height inside that box.
        popup.measure(android.view.View.MeasureSpec.makeMeasureSpec(pop.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(pop.getHeight(), android.view.View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());
        assertTrue(P3App.find(popup, "重置").getHeight() > 0 && P3App.find(popup, "确定").getHeight() > 0);
    }
}
