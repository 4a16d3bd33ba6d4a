/*
 * Drives a video message through the patient app: a doctor's video arrives over the test IM
 * service, its cell is found by the duration it shows, and the intent from tapping it starts the
 * video screen. The test then checks the fetched file in the screen's cache directory. A second
 * path starts the video screen straight from a bare activity, for the case where the file server
 * is already down. Each test starts a fresh ImTestSupport, and stop() tears down the chat screen,
 * if one was opened, before stopping that support.
 */
package com.ralvonia.obnolix.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvonia.obnolix.JKIMManager;

import com.ralvonia.backend.ImEndpoints;
import com.ralvonia.obnolix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.im.ImTestSupport;

/**
 * Video message playback: a video the doctor sends in the chat opens, when tapped, in the video
 * screen, which fetches it into the cache once and plays it from there; when it can't be fetched
 * the screen says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JKIMVideoActivityTest {

    /**
     * One patient id signs in, opens the chat and receives the message, so all three must match.
     */
    private static final String PATIENT = "p30015";

    private ImTestSupport support;
    private ActivityController<JKIMChatActivityExTest.ChatScreen> chatScreen;

    @Before
    public void start() throws Exception {
        support = ImTestSupport.start();
    }

    @After
    public void stop() {
        if (chatScreen != null) {
            // Only playFromChat sets the chat controller. The chat screen is taken through its
            // lifecycle to destroy while the IM support it was opened against is still running.
            chatScreen.pause().stop().destroy();
        }
        support.stop();
    }

    /** The doctor sends a video in the chat and the patient taps it. */
    private JKIMVideoActivity playFromChat(String url) {
        // the app starts both IM stacks; the chat stack's start registers the video cell
        JKIMManager.getInstance().init(RuntimeEnvironment.getApplication(), JKIMManager.App.Patient, HashMap::new);
        // Signing in comes before opening the chat, which is opened as this patient.
        support.signIn(PATIENT, "张测试");
        chatScreen = JKIMChatActivityExTest.openChat(PATIENT);
        JKIMChatActivityExTest.ChatScreen chat = chatScreen.get();

        JsonObject video = new JsonObject();
        video.addProperty("url", url);
        // 125 seconds is what the cell shows as 02:05, the text the wait below looks for.
        video.addProperty("duration", 125);
        video.addProperty("width", 640);
        video.addProperty("height", 360);
        // Sent from the doctor to the patient with type JKIM:Video and the JSON above as its
        // content.
        support.im.send(ImTestSupport.DOCTOR, ImTestSupport.DOCTOR_SYSTEM, PATIENT, ImTestSupport.PATIENT_SYSTEM,
                "JKIM:Video", video.toString(), "");
        RecyclerView list = chat.findViewById(R.id.msg_list);
        AtomicReference<View> cover = new AtomicReference<>();
        // The cell appears asynchronously, so the list is polled. The cover is handed out through
        // an AtomicReference because the lambda cannot assign a local.
        ImTestSupport.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView duration = list.getChildAt(i).findViewById(R.id.tv_duration);
                if (duration != null && "02:05".equals(duration.getText().toString())) {
                    cover.set(list.getChildAt(i).findViewById(R.id.iv_msgitem_cover));
                    return true;
                }
            }
            return false;
        });
        cover.get().performClick();
        // Tapping the cover only records the start request. The video screen is then built from
        // that intent so it carries the URL.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(JKIMVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(JKIMVideoActivity.class, intent).setup().get();
    }

    /**
     * Starts the video screen through its public launcher, without the chat or a signed-in user.
     */
    private static JKIMVideoActivity play(String url) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        JKIMVideoActivity.startVideoActivity(chat, url);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        return Robolectric.buildActivity(JKIMVideoActivity.class, intent).setup().get();
    }

    @Test
    public void videoIsFetchedIntoTheCacheAndPlayed() throws Exception {
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        ImEndpoints.serveFile("1700000000000.mp4", video);
        JKIMVideoActivity screen = playFromChat("https://im.example/files/1700000000000.mp4");
        // The cached file is named after the URL's last path segment, inside the video
        // subdirectory of the disk cache.
        File cached = new File(JKIMVideoActivity.getDiskCacheDir(screen, "video"), "1700000000000.mp4");
        // The fetch runs asynchronously, so the test waits for the full length before reading the
        // bytes.
        ImTestSupport.waitUntil(() -> cached.exists() && cached.length() == video.length);
        assertArrayEquals(video, Files.readAllBytes(cached.toPath()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playerView).getVisibility());
    }

    @Test
    public void unreachableVideoClosesWithAMessage() {
        // Stopping the support before playing leaves the URL unreachable, so the fetch fails.
        support.stop();
        JKIMVideoActivity screen = play("https://im.example/files/1700000000001.mp4");
        ImTestSupport.waitUntil(screen::isFinishing);
        assertEquals("文件下载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
