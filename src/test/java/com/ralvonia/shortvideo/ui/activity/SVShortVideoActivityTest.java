/*
 * Opens the mini-class player through PatientRouter links and reads the current page's texts from
 * ViewPager2's internal RecyclerView. The liking test signs in first and checks both the page and
 * the backend's likedNum. The signed-out test checks that a login screen is started and that the
 * count is untouched.
 */
package com.ralvonia.shortvideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvonia.bj.user.ui.activity.UserLoginActivity;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.ContentFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

import java.util.List;

/**
 * The mini-class player (page shortvideo, the home page's mini-class): it opens on the chosen
 * video of the stand-in's list (the player stand-in plays nothing), and a like counts there.
 */
public class SVShortVideoActivityTest extends ContentFlowTest {

    @Test
    public void opensOnTheChosenVideoAndALikeCounts() {
        signIn();
        SVShortVideoActivity player = open(1);
        List<String> page = currentPage(player);
        // Index 1 opens the video whose backend id is 1, shown with like count 41.
        assertTrue(page.toString(), page.containsAll(java.util.Arrays.asList("@王立明", "高血压患者的日常管理", "41")));

        tapLike(player);
        waitUntil(() -> currentPage(player).contains("42"));
        // The like is also stored: the backend's likedNum for video 1 goes from 41 to 42.
        waitUntil(() -> backend.state().find("videos", "id", "1").get("likedNum").getAsInt() == 42);
    }

    @Test
    public void likeAsksASignedOutViewerToSignIn() {
        SVShortVideoActivity player = open(0);
        tapLike(player);
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Index 0 opens video 2, whose likedNum stays at 77 when the viewer is signed out.
        assertEquals(77, backend.state().find("videos", "id", "2").get("likedNum").getAsInt());
    }

    /** Taps like; the page ignores a tap within 300 ms of the one before (an earlier test's). */
    private static void tapLike(SVShortVideoActivity player) {
        try {
            Thread.sleep(301);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(currentPageView(player).findViewById(R.id.svBtnLike));
    }

    private static SVShortVideoActivity open(int index) {
        // The router must accept the link, and index picks the starting page in the player's list.
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=shortvideo&index=" + index));
        SVShortVideoActivity player = started(SVShortVideoActivity.class);
        // Waits until the pager has laid out the current page and that page shows text.
        waitUntil(() -> currentPageView(player) != null && !currentPage(player).isEmpty());
        return player;
    }

    /** The page the video pager shows. */
    static View currentPageView(Activity player) {
        ViewPager2 pager = player.findViewById(R.id.svShortVideoViewPager);
        // ViewPager2 keeps its pages in a RecyclerView that is its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // This is null until the current position has been laid out, which is why callers wait for
        // it.
        return pages.getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    static List<String> currentPage(Activity player) {
        waitUntil(() -> currentPageView(player) != null);
        return AppDriver.texts(currentPageView(player));
    }
}
