/*
 * Build-wide constants; AUDIO_STREAM_TYPE is the stream whose volume AudioCallEngine saves and
 * restores.
 */
package app.config2;

import android.media.AudioManager;

public final class AppConfig {
    public static final String BUILD_TYPE = "release";
    public static final String APP_PACKAGE = "com.ralvonia.audiocall";
    public static final String USER_ROLE = "patient";
    public static final boolean DEBUG = false;

    public static final int AUDIO_STREAM_TYPE = AudioManager.STREAM_MUSIC;
}
