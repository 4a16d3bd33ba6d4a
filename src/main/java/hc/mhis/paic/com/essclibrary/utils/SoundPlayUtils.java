package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The spoken prompts of the face check. This build has no prompt recordings, so each new prompt
 * sounds a short tone instead; noSound() mutes, hfSound() turns the sound back on.
 */
public class SoundPlayUtils {

    /** The prompt played last; the same prompt is not repeated. */
    public static int lastSoundId;

    private static ToneGenerator tone;
    private static boolean muted;

    public static void init(Context context) {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        muted = false;
    }

    public static void play(int soundId) {
        if (tone == null || muted || soundId == lastSoundId) {
            return;
        }
        lastSoundId = soundId;
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public static void noSound() {
        muted = true;
    }

    public static void hfSound() {
        muted = false;
    }

    public static void releaseSoundPool() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
        lastSoundId = 0;
    }
}
