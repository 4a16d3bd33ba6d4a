/*
 * Drives a live room through the shared flow-test helpers. enter() opens the lecture list, taps
 * the living lecture, accepts the mobile-data warning and waits until the started room keeps the
 * screen on. Each test then reads the screen, the chat input dialog, the chat fragment's adapter
 * or the backend record. The chat tests count adapter notifications with an observer registered
 * after entry, so only updates caused by the appended messages are tallied. The link tests start
 * from the loaded list and go through the router with a lecture id.
 */
package com.ralvonia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.view.animation.Transformation;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.ContentFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.live.fragment.LiveFloatButtonFragment;
import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.view.heartanim.HeartLayout;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ui.heart.BezierHeartAnimator;

/**
 * A live room (the live SDK's stand-in shows no picture): opened from the lecture list or a
 * livedetail link, it shows the lecturer, its state and the chat, and a signed-in viewer's
 * message goes to the room.
 */
public class LiveActivityTest extends ContentFlowTest {

    @Test
    public void livingRoomShowsTheLecturerAndTakesAChatMessage() {
        // Signing in first matters: the echoed line and the blank-message check both rely on the
        // signed-in viewer's name as the prefix.
        signIn();
        LiveActivity room = enter();
        // Passing the whole screen as the failure message shows every text when one is missing.
        assertTrue(screen(room).toString(), screen(room).containsAll(Arrays.asList(
                "王立明", "心血管内科 主任医师", "市第一人民医院", "观众人数：128")));

        Dialog input = openChatInput(room);
        ((EditText) input.findViewById(R.id.et_message)).setText("请问血压多少算高？");
        click(input.findViewById(R.id.btn_send));
        // The sent text appears in the room at once, after the viewer's name and a full-width
        // colon.
        assertTrue(screen(room).contains("张测试：请问血压多少算高？"));
        // The backend record is looked up by the living lecture's id, and waitUntil allows for the
        // asynchronous send.
        waitUntil(() -> backend.state().find("lives", "liveId", "90001").toString().contains("请问血压多少算高？"));
    }

    @Test
    public void blankChatMessageIsNotSent() {
        signIn();
        LiveActivity room = enter();
        Dialog input = openChatInput(room);
        ((EditText) input.findViewById(R.id.et_message)).setText("   ");
        click(input.findViewById(R.id.btn_send));
        assertFalse(screen(room).toString(), screen(room).toString().contains("张测试："));
        // Neither echoed nor stored: the record gains no messages field at all.
        assertFalse(backend.state().find("lives", "liveId", "90001").has("messages"));
    }

    /** Chat that arrives in a burst is batched into one update that tells the list of every message. */
    @Test
    public void aBurstOfChatIsAllAddedToTheList() {
        // No sign-in is needed, since appendMessage feeds incoming chat straight into the
        // fragment.
        LiveActivity room = enter();
        LiveFloatButtonFragment chat = chatOf(room);
        // This is a one-element array so the anonymous observer can change it. It starts at the
        // current count, so earlier messages are not tallied.
        int[] listed = {chat.messageAdapter.getItemCount()};
        chat.messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Only range insertions are counted, so a full-list change notification would
                // leave the tally behind the adapter's count.
                listed[0] += itemCount;
            }
        });
        chat.appendMessage(new LiveMessage("李四", "老师好"));
        chat.appendMessage(new LiveMessage("王五", "请问能停药吗"));
        // Both messages arrive within this 300 ms window, so the batched update is posted and
        // handled before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(chat.messageAdapter.getItemCount(), listed[0]);
    }

    /**
     * The list is told where each batch of chat stands, from the first message on, and of the
     * oldest message dropped when the 501st arrives.
     */
    @Test
    public void theChatListIsToldWhereMessagesStandAndWhichIsDropped() {
        LiveActivity room = enter();
        LiveFloatButtonFragment chat = chatOf(room);
        int[] listed = {chat.messageAdapter.getItemCount()};
        List<String> misplaced = new ArrayList<>();
        chat.messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Each insertion must start where the list currently ends. A mismatch is recorded
                // as "position of expected" for the final check.
                if (positionStart != listed[0]) {
                    misplaced.add(positionStart + " of " + listed[0]);
                }
                listed[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Removals lower the tally, so it keeps matching the adapter's size after the
                // oldest message is dropped.
                listed[0] -= itemCount;
            }
        });
        // 500 messages fill the list to the size asserted below. For the 501st, either order
        // works. Insert first: it lands at 500 (tally 501), then one removal brings it to 500.
        // Remove first: the tally becomes 499 and the insertion lands at 499.
        for (int i = 1; i <= 500; i++) {
            chat.appendMessage(new LiveMessage("李四", "第" + i + "条"));
        }
        // Flushing here makes the 501st message a batch of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        chat.appendMessage(new LiveMessage("王五", "第501条"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[]", misplaced.toString());
        assertEquals(500, chat.messageAdapter.getItemCount());
        assertEquals(500, listed[0]);
    }

    @Test
    public void upcomingLectureFromALinkShowsItsWaitingState() {
        LiveListActivityTest.openList();
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=livedetail&id=90003"));
        // button1 is the warning's continue button, so the room is opened.
        click(AppDriver.dialog().findViewById(android.R.id.button1));
        // peek leaves the intent queued for started() to take.
        waitUntil(() -> shadowOfApp().peekNextStartedActivity() != null);
        LiveActivity room = started(LiveActivity.class);
        tapTarget(room, "直播尚未开始，请您耐心等候");
        assertTrue(screen(room).toString(), screen(room).contains("王立明"));
    }

    @Test
    public void endedLectureFromALinkOpensNoRoom() {
        LiveListActivityTest.openList();
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=livedetail&id=90004"));
        click(AppDriver.dialog().findViewById(android.R.id.button1));
        waitUntil(() -> "直播已结束".equals(toast()));
        // An ended lecture only shows the toast and starts nothing.
        assertNull(shadowOfApp().getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLikedHeartRisesToTheTopOfItsPath() {
        LiveActivity room = enter();
        HeartLayout hearts = room.findViewById(R.id.heartLayout);
        Path path = hearts.getAnimator().createPath(new AtomicInteger(), hearts, 2);
        Transformation end = new Transformation();
        // Time 1f applies the transformation at the very end of the animation.
        new BezierHeartAnimator.PathAnimation(path, 0, hearts, new android.view.View(room)).applyTransformation(1f, end);
        float[] at = new float[9];
        // MTRANS_Y is the matrix's vertical translation, i.e. where the heart ends up.
        end.getMatrix().getValues(at);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Allowing one pixel of tolerance, the heart must finish at the path's top bound.
        assertEquals(bounds.top, at[Matrix.MTRANS_Y], 1f);
    }

    /** From the lecture list, past the mobile-data warning, into the living lecture's room. */
    private static LiveActivity enter() {
        LiveListActivity list = LiveListActivityTest.openList();
        click(tapTarget(list, "高血压的规范用药"));
        // Continues past the mobile-data warning; without this no room starts.
        click(AppDriver.dialog().findViewById(android.R.id.button1));
        waitUntil(() -> shadowOfApp().peekNextStartedActivity() != null);
        LiveActivity room = started(LiveActivity.class);
        tapTarget(room, "王立明");
        // in the room once the living state keeps the screen on
        waitUntil(() -> (room.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        return room;
    }

    private static LiveFloatButtonFragment chatOf(LiveActivity room) {
        // get() throws if no chat fragment is attached to the room.
        return (LiveFloatButtonFragment) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFloatButtonFragment).findFirst().get();
    }

    private static Dialog openChatInput(LiveActivity room) {
        click(room.findViewById(R.id.commentTV));
        Dialog input = AppDriver.dialog();
        // The send button's label must be the dialog's only text.
        assertEquals("[发送]", AppDriver.texts(input.getWindow().getDecorView()).toString());
        return input;
    }

    private static org.robolectric.shadows.ShadowApplication shadowOfApp() {
        // The application shadow holds the queue of started activities that the tests peek and
        // take.
        return org.robolectric.Shadows.shadowOf(app());
    }
}
