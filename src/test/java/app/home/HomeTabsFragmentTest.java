/*
 * Robolectric tests that drive the real app through AppDriver against a Backend started for each
 * test, covering the health headlines tab of MainActivity. Setup opens that tab and waits until
 * the recommended page shows a seeded feed. Each test then acts by taps and checks visible texts,
 * started intents, toasts or the backend's state. The helpers find the shown page through the
 * pager's menu-visible child fragment and map tab titles to indexes on every call. They poll with
 * waitFor, calling driver.pass(100) between checks.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvonia.backend.Backend;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.TestMainApplication;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.healthnews.view.HnColumnManagerActivity;
import com.ralvonia.live.activity.LiveActivity;
import com.ralvonia.shortvideo.ui.activity.SVShortVideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Health headlines, the main screen's second tab, as a new user reaches it from the launcher:
 * the stand-in's columns as tabs, each page's feed, following a doctor, liking an item, editing
 * the columns.
 * The screen is tall so that a page shows all its feeds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class, qualifiers = "w360dp-h1600dp")
public class HomeTabsFragmentTest {

    private Backend backend;
    private final AppDriver driver = new AppDriver();
    private MainActivity main;

    @Before
    public void openTheHealthTab() throws Exception {
        // A new backend for each test, which stopBackend stops afterwards, so likes and follows
        // from one test do not reach the next.
        backend = Backend.start();
        main = driver.home();
        // Child 1 of jkTabItems is the second bottom tab.
        driver.tap(main.jkTabItems.getChildAt(1));
        // Waiting on a seeded title makes sure the recommended feed has loaded before any test
        // reads it.
        waitFor(() -> page().contains("血压计怎么选，家庭测量要注意什么"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void showsTheColumnsAsTabsAndEachPageFeedAndItsItemsOpen() {
        // These are the column titles in tab order; index 3 is 糖尿病, which the column manager test
        // checks later.
        assertEquals(Arrays.asList("推荐", "关注", "高血压", "糖尿病", "心脏病"), tabs());
        assertEquals(View.GONE, main.findViewById(R.id.backIV).getVisibility());
        List<String> recommended = page();
        assertTrue(recommended.toString(), recommended.containsAll(Arrays.asList("高血压的规范用药", "糖尿病饮食三原则")));
        // This item belongs only to a column and shows up after switching to 高血压.
        assertFalse(recommended.contains("低盐饮食的小窍门"));
        driver.click(clickable(find(currentPage(), "糖尿病饮食三原则")));
        // getNextStartedActivity consumes the recorded intent, so later checks see only later
        // starts.
        Intent video = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(SVShortVideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The extra defaults to 0 when missing, so 2 shows the item's video id was passed.
        assertEquals(2, video.getIntExtra("sv_extra_video_id", 0));
        driver.click(clickable(find(currentPage(), "高血压的规范用药")));
        // This item opens a dialog first, and button1 is its positive button. The live screen
        // starts only afterwards and asynchronously, so the test polls with peek, which leaves the
        // intent in place.
        driver.click(AppDriver.dialog().findViewById(android.R.id.button1));
        waitFor(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        assertEquals(LiveActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());

        selectTab("高血压");
        waitFor(() -> page().contains("低盐饮食的小窍门"));
        // The 高血压 page also lists items from the recommended page, but not the diabetes breakfast
        // item.
        assertTrue(page().containsAll(Arrays.asList("血压计怎么选，家庭测量要注意什么", "高血压的规范用药")));
        assertFalse(page().contains("控糖从早餐开始"));

        driver.click(clickable(find(currentPage(), "低盐饮食的小窍门")));
        Intent article = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), article.getComponent().getClassName());
        // Only the suffix is checked: the query must carry source, origin, doctorId and
        // articleCode in this order.
        assertTrue(article.getStringExtra("extra_url"), article.getStringExtra("extra_url")
                .endsWith("/healthLine?source=android&origin=healthLine&doctorId=20004&articleCode=104"));
    }

    @Test
    public void aLikeIsSentAsALikeAndAnUnlikeAsAnUnlike() {
        // A signed-out tap on like leads to sign-in, and followNext returns the screen that was
        // started.
        driver.click(row("高血压的规范用药").findViewById(R.id.likeTV));
        driver.signIn(driver.followNext());
        driver.returnTo(main);
        // After returning, the like is completed and likeNum of content 103 goes to 31; the second
        // tap brings it back to 30, so the same button toggles.
        waitFor(() -> backend.state().find("feeds", "contentId", "103").get("likeNum").getAsInt() == 31);

        driver.click(row("高血压的规范用药").findViewById(R.id.likeTV));
        waitFor(() -> backend.state().find("feeds", "contentId", "103").get("likeNum").getAsInt() == 30);
    }

    @Test
    public void followingADoctorFromTheFeedSignsInAndFillsTheFollowedPage() {
        // This is the first follow button on the recommended page.
        driver.click(find(currentPage(), "+ 关注"));
        driver.signIn(driver.followNext());
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        driver.returnTo(main);
        // The followed doctor's feeds are newer than any seen: the follow tab shows its red dot.
        waitFor(() -> redDot("关注").getVisibility() == View.VISIBLE);

        selectTab("关注");
        waitFor(() -> page().contains("高血压患者的日常管理"));
        List<String> followed = page();
        assertTrue(followed.toString(), followed.contains("血压计怎么选，家庭测量要注意什么"));
        // The follow page holds only the followed doctor's feeds, without the diabetes item.
        assertFalse(followed.contains("控糖从早餐开始"));
        // Opening the follow tab clears its red dot.
        assertEquals(View.GONE, redDot("关注").getVisibility());
    }

    @Test
    public void followedPageAsksASignedOutUserToSignIn() {
        selectTab("关注");
        waitFor(() -> page().contains("暂无内容"));
        // Without sign-in, the page shows its empty text and a toast asking the user to sign in.
        assertEquals("请登录后查看精彩内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void columnManagerAddsAColumnToTheTabsAndOpensAChosenOne() {
        // tabMoreMenuIV opens the column manager, which followNext returns.
        driver.click(main.findViewById(R.id.tabMoreMenuIV));
        Activity manager = driver.followNext();
        assertTrue(String.valueOf(manager), manager instanceof HnColumnManagerActivity);
        // Tapping 营养饮食, then editLL and then nextTV saves the change and finishes the manager; the
        // new column is expected to be appended last.
        driver.click(clickable(find(manager.getWindow().getDecorView(), "营养饮食")));
        driver.click(manager.findViewById(R.id.editLL));
        driver.click(manager.findViewById(R.id.nextTV));
        assertTrue(manager.isFinishing());
        driver.returnTo(main);
        assertEquals(Arrays.asList("推荐", "关注", "高血压", "糖尿病", "心脏病", "营养饮食"), tabs());
        selectTab("营养饮食");
        waitFor(() -> page().contains("控糖从早餐开始"));

        // Choosing a column outside edit mode returns it, and its tab opens.
        driver.click(main.findViewById(R.id.tabMoreMenuIV));
        // The peeked request is kept for receiveResult, because routing the manager's result back
        // to main needs the original intent.
        Intent request = shadowOf(driver.app).peekNextStartedActivity();
        manager = driver.followNext();
        driver.click(clickable(find(manager.getWindow().getDecorView(), "糖尿病")));
        assertTrue(manager.isFinishing());
        // Robolectric delivers the manager's result code and data to main as onActivityResult.
        shadowOf(main).receiveResult(request, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        driver.returnTo(main);
        // Index 3 is the tab of 糖尿病 in tabs() order.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.containerVP)).getCurrentItem());
    }

    @Test
    public void editedColumnsShowTheirOwnFeeds() {
        driver.click(main.findViewById(R.id.tabMoreMenuIV));
        Activity manager = driver.followNext();
        driver.click(clickable(find(manager.getWindow().getDecorView(), "营养饮食")));
        driver.pass(500);
        driver.click(clickable(find(manager.getWindow().getDecorView(), "糖尿病")));
        driver.click(manager.findViewById(R.id.editLL));
        driver.click(manager.findViewById(R.id.nextTV));
        driver.returnTo(main);
        // Tapping a shown column (糖尿病) removed it, and tapping an unshown one (营养饮食) appended it.
        assertEquals(Arrays.asList("推荐", "关注", "高血压", "心脏病", "营养饮食"), tabs());

        selectTab("心脏病");
        waitFor(() -> page().contains("血压计怎么选，家庭测量要注意什么"));
        // The 心脏病 page includes a hypertension item but not the diabetes breakfast one.
        assertFalse(page().contains("控糖从早餐开始"));
        selectTab("营养饮食");
        waitFor(() -> page().containsAll(Arrays.asList("控糖从早餐开始", "低盐饮食的小窍门")));
    }

    private List<String> tabs() {
        TabLayout tabLayout = main.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Every tab must have a custom view containing R.id.title, or this line throws.
            titles.add(((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private View redDot(String title) {
        TabLayout tabLayout = main.findViewById(R.id.tabLayout);
        // For an unknown title, indexOf gives -1 and getTabAt(-1) returns null, so the chain
        // throws NullPointerException.
        return tabLayout.getTabAt(tabs().indexOf(title)).getCustomView().findViewById(R.id.redPoint);
    }

    private void selectTab(String title) {
        TabLayout tabLayout = main.findViewById(R.id.tabLayout);
        tabLayout.getTabAt(tabs().indexOf(title)).select();
        driver.pass(600);
    }

    /** The page the pager shows: the page fragment it made its current item. */
    private View currentPage() {
        // Pages are child fragments of the fragment tagged tbHealthHeadline. The pager adapter
        // marks only its current item menu-visible, so that flag picks the shown page.
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("tbHealthHeadline").getChildFragmentManager().getFragments()) {
            if (page.isMenuVisible() && page.getView() != null) {
                return page.getView();
            }
        }
        // Null before any page has a view; page() turns this into an empty list, while find and
        // row would fail on it.
        return null;
    }

    /** The feed row of the shown page with the given title. */
    private View row(String title) {
        View row = find(currentPage(), title);
        // Climbs up to the direct child of the RecyclerView, which is the whole row; a title
        // outside any RecyclerView climbs past the root and fails.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The texts of the page the pager shows. */
    private List<String> page() {
        return currentPage() == null ? new ArrayList<>() : AppDriver.texts(currentPage());
    }

    private void waitFor(BooleanSupplier shown) {
        // Makes up to 100 checks with driver.pass(100) between them. The last assertTrue prints
        // the screen so a failure shows what was there.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            driver.pass(100);
        }
        assertTrue(driver.screen().toString(), shown.getAsBoolean());
    }

    /** The first shown text view under root with the given text. */
    private static View find(View root, String text) {
        return AppDriver.find(root, text);
    }

    /** The view a tap on v reaches: v or the nearest clickable view holding it. */
    private static View clickable(View v) {
        // Fails if no view up to the root is clickable.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }
}
