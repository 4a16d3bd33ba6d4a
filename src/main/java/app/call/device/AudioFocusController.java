package app.call.device;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes the voice-call audio focus for the duration of a call, so music and other apps pause, and
 * gives it back on release.
 */
public class AudioFocusController {
    private AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
    };

    @SuppressWarnings("deprecation")
    public void init(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    @SuppressWarnings("deprecation")
    public void release(Context context) {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            audioManager = null;
        }
    }
}
