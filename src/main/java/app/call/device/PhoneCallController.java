/*
 * Bridges TelephonyManager call-state events to a single CallStateCallback. init starts listening,
 * registerCallback sets or replaces the receiver, and release stops both. Events that arrive while
 * no callback is set are dropped by the null check.
 */
package app.call.device;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Watches the phone's call state during an in-app call, so a system call (off-hook) can end it.
 */
public class PhoneCallController {

    public interface CallStateCallback {
        /**
         * @param state one of TelephonyManager.CALL_STATE_IDLE / RINGING / OFFHOOK
         */
        void onCallState(int state);
    }

    private TelephonyManager telephonyManager;
    private CallStateCallback stateCallback;

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            if (stateCallback != null) {
                stateCallback.onCallState(state);
            }
        }
    };

    public void init(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void registerCallback(CallStateCallback callback) {
        this.stateCallback = callback;
    }

    public void release(Context context) {
        stateCallback = null;
        if (telephonyManager != null) {
            // LISTEN_NONE unregisters the listener. telephonyManager is then nulled, so a second
            // release does nothing.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
    }
}
