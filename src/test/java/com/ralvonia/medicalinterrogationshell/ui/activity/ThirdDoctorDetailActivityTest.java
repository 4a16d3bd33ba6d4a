/*
 * Opens the third-party doctor page by its ARouter path with a doctorId extra and checks what it
 * loads from the backend: the doctor's name, specialty line and feed titles. One test follows the
 * doctor and collapses the app bar to reveal the pinned title. Another hides the doctor's record
 * so the first load fails, then retries. The third toggles a feed's like and checks that the
 * backend counter goes up by one and back down.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** The third-party doctor page, as the live and video screens open it: the doctor, its feeds, following it, liking a feed. */
@Config(qualifiers = "h1600dp")
public class ThirdDoctorDetailActivityTest extends UserFlowTest {

    @Test
    public void showsTheDoctorAndItsFeedsAndIsFollowed() {
        signIn();
        // Navigation goes through ARouter with the application as context, so the page is taken
        // from the started activities rather than built directly.
        ARouter.getInstance().build("/medicalinterrogationshell/ThirdDoctorDetail").withString("doctorId", "20001").navigation(app());
        ThirdDoctorDetailActivity page = P3App.started(ThirdDoctorDetailActivity.class);
        waitUntil(() -> P3App.texts(page).contains("王立明"));
        waitUntil(() -> P3App.texts(page).contains("高血压、冠心病、心律失常"));
        waitUntil(() -> P3App.texts(page).containsAll(List.of("高血压的规范用药", "血压计怎么选，家庭测量要注意什么")));
        // Following needs the session made by signIn, and its success is seen only through the
        // toast text.
        click(page, R.id.followDoctorIV);
        waitUntil(() -> "关注成功".equals(toast()));

        // scrolled up, the header goes and the pinned title with the doctor's name shows
        page.appBarLayout.setExpanded(false, false);
        // The pinned title's visibility is polled rather than asserted at once, because it changes
        // in response to the collapse just above. The second false in that call skips the
        // animation.
        waitUntil(() -> page.fastenTitleLL.getVisibility() == android.view.View.VISIBLE);
        assertTrue(com.ralvonia.doctor.AppDriver.texts(page.fastenTitleLL).contains("王立明"));
    }

    @Test
    public void aDoctorWhoseFirstLoadFailedShowsOnceARetryLoadsIt() {
        signIn();
        // the doctor's card can't be had at first
        com.google.gson.JsonObject doctor = backend.state().find("doctors", "id", "20001");
        doctor.addProperty("id", "20001-away");
        ARouter.getInstance().build("/medicalinterrogationshell/ThirdDoctorDetail").withString("doctorId", "20001").navigation(app());
        ThirdDoctorDetailActivity page = P3App.started(ThirdDoctorDetailActivity.class);
        // A failed first load hides the coordinator layout, which is the sign that the failure
        // view is up.
        waitUntil(() -> page.coordinatorLayout.getVisibility() == View.GONE);
        doctor.addProperty("id", "20001");
        // The retry text on the progress bar reloads the page after the id has been restored.
        click(page.progressBar.repeatTV);
        waitUntil(() -> P3App.texts(page).contains("王立明"));
    }

    @Test
    public void aLikeOfItsFeedIsSentAsALikeAndAnUnlikeAsAnUnlike() {
        signIn();
        ARouter.getInstance().build("/medicalinterrogationshell/ThirdDoctorDetail").withString("doctorId", "20001").navigation(app());
        ThirdDoctorDetailActivity page = P3App.started(ThirdDoctorDetailActivity.class);
        waitUntil(() -> P3App.texts(page).contains("高血压的规范用药"));
        // Finds the view showing the feed title, then climbs parents to the RecyclerView's direct
        // child, so the like button used belongs to that feed's own row.
        View row = P3App.find(page.getWindow().getDecorView(), "高血压的规范用药");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }

        click(row.findViewById(R.id.likeTV));
        // Feed 103's like count is 30 in the backend. The first tap, a like, raises it to 31, and
        // the second tap, an unlike, brings it back to 30.
        waitUntil(() -> backend.state().find("feeds", "contentId", "103").get("likeNum").getAsInt() == 31);
        click(row.findViewById(R.id.likeTV));
        waitUntil(() -> backend.state().find("feeds", "contentId", "103").get("likeNum").getAsInt() == 30);
    }
}
