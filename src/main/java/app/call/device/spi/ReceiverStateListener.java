package app.call.device.spi;

import com.ralvonia.audiocall.model.ReceiverState;

/**
 * Told when the audio output changes (wired or Bluetooth headset plugged in or out).
 */
public interface ReceiverStateListener {
    void onReceiverStateChanged(ReceiverState state);
}
