/*
 * Full-screen ExoPlayer video screen. A local path is played directly; for an http URL a cached
 * copy in the "video" cache folder is used, and otherwise the file is downloaded there first.
 * Download results come back as handler messages (1 carries the local path, 2 means failure), so
 * the player is always prepared on the main thread. The player is built lazily in preparePlayer
 * and released on pause up to API 23 or on stop above it. Play flag, window and position are saved
 * before each release and applied on the next prepare, while playablePath and paused decide
 * whether a finished download plays at once or waits for onResume.
 */
package com.ralvonia.obnolix.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import cn.ralvonia.api.utils.ToastUtil;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.obnolix.R;
import com.ralvonia.ui.window.ShowProgressDialog;

import java.io.File;

import app.chat.helper.FileDownloader;

public class JKIMVideoActivity extends Activity {

    public static final String VIDEO_PATH = "VIDEO_PATH";

    private static final String AUTO_PLAY_KEY = "auto_play";
    private static final String WINDOW_KEY = "window";
    private static final String POSITION_KEY = "position";

    private SimpleExoPlayer player;
    private PlayerView playerView;
    private DefaultTrackSelector trackSelector;
    /**
     * Starts true, so a first playback begins as soon as the player is ready; saved state or the
     * live player overwrites it later.
     */
    private boolean playWhenReady = true;
    /**
     * currentWindow and playbackPosition both start at 0. They are refreshed from the player on
     * release or state save and applied in the next preparePlayer call.
     */
    private int currentWindow;
    private long playbackPosition;
    private String videoPath;
    private ExtractorMediaSource mediaSource;
    /** Local path the player plays from; null until a remote video is ready. */
    private String playablePath;
    /** True between onPause and onResume. */
    private boolean paused;

    private FrameLayout backLayout;
    /**
     * Built during construction on the main thread, so messages posted from the download callbacks
     * are handled there whatever thread sends them.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // 下载成功
                case 1:
                    // What 1: obj is the local file path. The path is always kept in playablePath,
                    // but the player is prepared only when the activity is not paused; otherwise
                    // onResume prepares it.
                    showProgress(false);
                    String path = (String)msg.obj;
                    playablePath = path;
                    if (!paused) preparePlayer(path);
                    break;

                // 下载失败
                case 2:
                    // What 2: the download failed, so the activity closes after the toast.
                    showProgress(false);
                    ToastUtil.showShort(ContextManager.getContext(), "文件下载失败");
                    finish();
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    private void deleteLocalFile(String path) {
        File file = new File(path);
        if (file.exists()) file.delete();
    }

    /**
     * The track selector, player and media source are created only when no player exists. If a
     * player is still alive, only prepare runs again, using the mediaSource that is already
     * stored, and the path argument is recorded in playablePath only.
     */
    private void preparePlayer(String path) {
        playablePath = path;
        playerView.setVisibility(View.VISIBLE);
        playerView.requestFocus();
        if (player == null) {
            DataSource.Factory dataSourceFactory =
                    new DefaultDataSourceFactory(
                            this, Util.getUserAgent(this, "ExoPlayerTest1"), new DefaultBandwidthMeter());
            trackSelector = new DefaultTrackSelector();
            player =
                    ExoPlayerFactory.newSimpleInstance(
                            this, new DefaultRenderersFactory(this), trackSelector);
            playerView.setPlayer(player);
            // The saved play flag and position are applied before prepare. On a fresh start the
            // position is 0.
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(playbackPosition);

            Uri uri = Uri.parse(path);
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        // currentWindow defaults to 0, not C.INDEX_UNSET, so resetPosition is normally false and
        // the seek above survives prepare. Example: window 0 with position 5000 resumes at 5 s.
        boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
        player.prepare(mediaSource, !haveStartPosition, false);
    }

    /**
     * Uses the external cache when storage is mounted or not removable and the platform gives one,
     * otherwise the internal cache. Example: uniqueName "video" gives <cacheDir>/video.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // Only builds the path; the directory itself is not created here.
        return new File(cachePath + File.separator + uniqueName);
    }

    public static void startVideoActivity(Context context, String videoPath){
        Intent intent = new Intent(context, JKIMVideoActivity.class);
        intent.putExtra(VIDEO_PATH, videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkim_shell_activity_video);
        videoPath = getIntent().getStringExtra(VIDEO_PATH);
        playerView = findViewById(R.id.playerView);
        backLayout = findViewById(R.id.back_layout);

        // Restored before the source is chosen, so that preparePlayer resumes at the saved
        // position after recreation.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean(AUTO_PLAY_KEY);
            currentWindow = savedInstanceState.getInt(WINDOW_KEY);
            playbackPosition = savedInstanceState.getLong(POSITION_KEY);
        }

        // VIDEO_PATH must be present, because startsWith is called on it directly. Any value
        // starting with "http", including https, goes through the download path; everything else
        // is parsed as a Uri and played as is.
        if (videoPath.startsWith("http")){
            downloadAndPlay(videoPath);
        }else{
            preparePlayer(videoPath);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) playerView.getOverlayFrameLayout().removeAllViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Up to API 23 the player is released here, above it in onStop. Either way each pause/stop
        // cycle releases it once, and onResume rebuilds it.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) playerView.onPause();
            releasePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Builds the player again when it was released and a playable path is known; up to API
        // 23 this runs on every resume.
        if ((Util.SDK_INT <= 23 || player == null) && playablePath != null) {
            preparePlayer(playablePath);
            if (playerView != null) playerView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Refreshes the fields from a live player first. If the player was already released, the
        // values saved at release time are written instead.
        savePlaybackState();
        outState.putBoolean(AUTO_PLAY_KEY, playWhenReady);
        outState.putInt(WINDOW_KEY, currentWindow);
        outState.putLong(POSITION_KEY, playbackPosition);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) playerView.onPause();
            releasePlayer();
        }
    }

    public void showProgress(boolean show){
        // A true argument shows the dialog only when none is showing. Every other case, including
        // true while a dialog is already up, falls to hideDialog.
        if (show && !ShowProgressDialog.isLoadingShowing()){
            ShowProgressDialog.showLoading(this,"","视频加载中...");
        }else{
            ShowProgressDialog.hideDialog();
        }
    }

    private void downloadAndPlay(String url){
        File diskCacheDir = getDiskCacheDir(this, "video");
        final String videoDirPath = diskCacheDir.getPath();
        String fileName = FileDownloader.getInstance().getFileName(url);
        final File videoFile = new File(videoDirPath, fileName);
        // A cached file still goes through message 1, so cached and freshly downloaded videos
        // share the same playback path. Because the message is queued, it runs after onCreate
        // returns.
        final boolean hasVideo = diskCacheDir.exists() && videoFile.exists();
        if (hasVideo){
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = videoFile.getPath();
            handler.sendMessage(message);
        }else{
            showProgress(true);
            // onSuccess reports videoFile's path, which is built from getFileName, as the
            // downloaded file. Progress updates are ignored, and a failure posts message 2.
            FileDownloader.getInstance().download(url, videoDirPath, new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess() {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = videoFile.getPath();
                    handler.sendMessage(message);
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailure() {
                    handler.sendEmptyMessage(2);
                }
            });
        }
    }

    private void savePlaybackState() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            currentWindow = player.getCurrentWindowIndex();
            // Negative content positions are clamped to 0 before being stored.
            playbackPosition = Math.max(0, player.getContentPosition());
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // State is captured before release. The fields are then set to null, so preparePlayer
            // builds a new player and onResume sees player == null.
            savePlaybackState();
            player.release();
            player = null;
            trackSelector = null;
            mediaSource = null;
        }
    }
}
