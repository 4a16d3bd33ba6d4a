/*
 * Exercises the doctor profile screen, reached by its route or from the doctor list. It covers
 * consult options and reviews with a tag filter, back and a missing doctor closing the profile, a
 * resting doctor's schedule, and the feeds tab on a short screen. It also covers following and
 * unfollowing, the signed-out follow path, sharing and consulting. Router navigation records a
 * started intent, which P3App.started or nextScreen turns into the built screen, skipping
 * permission requests. Tests that need a user call signIn before opening the profile.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.ui.activity.MiZallaNexActivity;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The doctor profile: its consult options and reviews, the schedule of a resting doctor, and
 * following it (shown in the followed doctors).
 */
@Config(qualifiers = "h1600dp")
public class DoctorDetailActivityTest extends UserFlowTest {

    /**
     * Routes to the profile for the id and builds the screen the route started. It waits until the
     * reviews header and the loaded doctor are both present, so callers can read the screen and
     * tap at once.
     */
    private static DoctorDetailActivity profile(String doctorId) {
        ARouter.getInstance().build("/medicalinterrogationshell/DoctorDetail").withString("doctorId", doctorId).navigation(app());
        DoctorDetailActivity profile = P3App.started(DoctorDetailActivity.class);
        waitUntil(() -> P3App.texts(profile).toString().contains("患者评价(") && profile.doctorInfo != null);
        return profile;
    }

    @Test
    public void aDoctorOfTheListShowsItsConsultOptionsAndReviews() {
        // The doctor is reached from the list route rather than by id, so the tap on the row must
        // start the profile itself.
        DoctorListActivity list = openRoute("/medicalinterrogationshell/DoctorList", DoctorListActivity.class);
        waitUntil(() -> P3App.texts(list).contains("王立明"));
        P3App.tapText(new AppDriver(), list.getWindow().getDecorView(), "王立明");
        DoctorDetailActivity profile = P3App.started(DoctorDetailActivity.class);
        // Waiting on the exact header with the count 4, not just its prefix, means the reviews
        // have loaded before the texts are read.
        waitUntil(() -> P3App.texts(profile).contains("患者评价(4)") && profile.doctorInfo != null);
        List<String> shown = P3App.texts(profile);
        assertTrue(shown.toString(), shown.containsAll(List.of("图文问诊", "20", "/24小时", "复诊续方很方便")));

        click(P3App.find(profile.getWindow().getDecorView(), "查看全部 ›"));
        MoreAppraiseActivity reviews = P3App.started(MoreAppraiseActivity.class);
        waitUntil(() -> P3App.texts(reviews).contains("吴*"));
        // Tapping the tag with the count 2 filters the reviews: one reviewer disappears and two
        // others remain, which the wait and the assert check.
        P3App.tapText(new AppDriver(), reviews.getWindow().getDecorView(), "回复及时(2)");
        waitUntil(() -> !P3App.texts(reviews).contains("吴*"));
        assertTrue(P3App.texts(reviews).toString(), P3App.texts(reviews).containsAll(List.of("周*", "郑*")));
    }

    /** Back from a profile ends it: its service tab reads its reviews' tags after its view is gone. */
    @Test
    public void backEndsTheProfile() {
        // Built from nextScreen directly rather than through started(), so the controller stays at
        // hand to pause, stop and destroy the screen after back.
        ARouter.getInstance().build("/medicalinterrogationshell/DoctorDetail").withString("doctorId", "20002").navigation(app());
        ActivityController<DoctorDetailActivity> screen = Robolectric.buildActivity(DoctorDetailActivity.class, P3App.nextScreen()).setup();
        waitUntil(() -> P3App.texts(screen.get()).toString().contains("患者评价("));
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        // Running the rest of the lifecycle after back lets the service tab read its review tags
        // with the view already gone; the test passes only if that throws nothing.
        screen.pause().stop().destroy();
    }

    /** Opened with no doctor at all (no extras, no link), the profile closes. */
    @Test
    public void aProfileWithoutADoctorCloses() {
        // An intent with no extras and no data, so the profile has no doctor id from either
        // source.
        DoctorDetailActivity profile = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent(app(), DoctorDetailActivity.class)).setup().get();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aRestingDoctorOffersItsSchedule() {
        DoctorDetailActivity profile = profile("20003");
        assertTrue(P3App.texts(profile).contains("医生休息中，可查看出诊时间"));
        // The rest row opens the schedule. The eight texts from the first morning label are
        // compared in screen order: the two slot labels with their hours, then each slot's marks.
        click(profile, R.id.rl_rest);
        ReceptionTimeActivity schedule = P3App.started(ReceptionTimeActivity.class);
        waitUntil(() -> P3App.texts(schedule).contains("接诊"));
        List<String> shown = P3App.texts(schedule);
        assertEquals(List.of("上午", "08:00-12:00", "下午", "13:30-17:30", "休息", "休息", "接诊", "接诊"),
                shown.subList(shown.indexOf("上午"), shown.indexOf("上午") + 8));
    }

    /** On a phone-sized screen the header scrolls away as the user scrolls up, and the feeds fill the page. */
    @Test
    @Config(qualifiers = "h470dp")
    public void theFeedsTabShowsTheDoctorsFeeds() {
        DoctorDetailActivity profile = profile("20001");
        AppDriver driver = new AppDriver();
        P3App.tapText(driver, profile.getWindow().getDecorView(), "动态");
        waitUntil(() -> P3App.texts(profile).containsAll(List.of("高血压的规范用药", "30", "分享")));
        // Collapsing the app bar without animation, then passing a second, takes the place of the
        // user scrolling the header away.
        profile.appBarLayout.setExpanded(false, false);
        driver.pass(1000);
        View title = P3App.find(profile.viewpager, "高血压的规范用药");
        Rect inPager = new Rect(0, 0, title.getWidth(), title.getHeight());
        // The title's bounds are mapped into the pager's coordinates. A top of at least 0 and a
        // bottom no greater than the pager's height mean the feed item lies fully inside the page.
        profile.viewpager.offsetDescendantRectToMyCoords(title, inPager);
        assertTrue(inPager + " in " + profile.viewpager.getHeight(), inPager.top >= 0 && inPager.bottom <= profile.viewpager.getHeight());
    }

    @Test
    public void aFollowedDoctorIsListedUntilUnfollowed() {
        signIn();
        DoctorDetailActivity profile = profile("20001");
        // Following needs a signed-in user, hence signIn above; the toast shows the backend
        // accepted the follow.
        click(profile, R.id.followDoctorIV);
        waitUntil(() -> "关注成功".equals(toast()));

        // The followed list is built directly, not through navigation, and must read the follow
        // just made.
        Activity followed = Robolectric.buildActivity(MiDoctorFollowListActivity.class,
                new Intent(app(), MiDoctorFollowListActivity.class)).setup().get();
        waitUntil(() -> P3App.texts(followed).contains("王立明"));
        click(P3App.find(followed.getWindow().getDecorView(), "取消关注"));
        waitUntil(() -> "取消关注成功".equals(toast()));
        // After unfollowing, the list shows its empty text, and the doctor must be gone.
        waitUntil(() -> P3App.texts(followed).contains("暂无相关医生"));
        assertFalse(P3App.texts(followed).contains("王立明"));
    }

    @Test
    public void followingWhileSignedOutAsksToSignInFirst() {
        DoctorDetailActivity profile = profile("20001");
        // Signed out, the follow tap starts a login screen instead; only that its class name
        // contains Login is checked.
        click(profile, R.id.followDoctorIV);
        Intent next = P3App.nextScreen();
        assertTrue(String.valueOf(next), next.getComponent().getClassName().contains("Login"));
    }

    @Test
    public void shareOpensTheSharePanel() {
        DoctorDetailActivity profile = profile("20002");
        click(profile, R.id.clickShareLL);
        // The share panel is a popup window, so the test waits for the latest popup the
        // application tracks.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow() != null);
        assertTrue(org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void consultNowOpensTheQuestionnaire() {
        signIn();
        DoctorDetailActivity profile = profile("20001");
        // The consult button starts the questionnaire screen; nextScreen skips any permission
        // request started before it.
        click(P3App.find(profile.getWindow().getDecorView(), "立即咨询"));
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(MiZallaNexActivity.class.getName(), P3App.nextScreen().getComponent().getClassName());
    }
}
