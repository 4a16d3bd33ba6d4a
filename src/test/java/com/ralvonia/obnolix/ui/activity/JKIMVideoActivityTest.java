package com.ralvonia.obnolix.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ralvonia.backend.ImEndpoints;
import com.ralvonia.obnolix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.im.ImTestSupport;

/**
 * Video message playback: a video sent in the chat is fetched into the cache once and played from
 * there; when it can't be fetched the screen says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JKIMVideoActivityTest {

    private ImTestSupport support;

    @Before
    public void start() throws Exception {
        support = ImTestSupport.start();
    }

    @After
    public void stop() {
        support.stop();
    }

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
        JKIMVideoActivity screen = play("https://im.example/files/1700000000000.mp4");
        File cached = new File(JKIMVideoActivity.getDiskCacheDir(screen, "video"), "1700000000000.mp4");
        ImTestSupport.waitUntil(() -> cached.exists() && cached.length() == video.length);
        assertArrayEquals(video, Files.readAllBytes(cached.toPath()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playerView).getVisibility());
    }

    @Test
    public void unreachableVideoClosesWithAMessage() {
        support.stop();
        JKIMVideoActivity screen = play("https://im.example/files/1700000000001.mp4");
        ImTestSupport.waitUntil(screen::isFinishing);
        assertEquals("文件下载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
