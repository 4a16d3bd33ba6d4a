package app.call.device;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.audio.receiver.HeadsetStateReceiver;
import app.call.device.spi.ReceiverStateListener;

/**
 * Registers a HeadsetStateReceiver for wired-headset plugs and Bluetooth headset connections
 * while a call screen is open, and passes the resulting output state to the listener.
 */
public class HeadsetReceiverController {
    private HeadsetStateReceiver receiver;

    public void register(Context context, ReceiverStateListener listener) {
        if (receiver != null) {
            return;
        }
        receiver = new HeadsetStateReceiver();
        receiver.registerListener(listener);
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    public void unregister(Context context) {
        if (receiver == null) {
            return;
        }
        receiver.unregisterListener();
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // already unregistered
        }
        receiver = null;
    }
}
