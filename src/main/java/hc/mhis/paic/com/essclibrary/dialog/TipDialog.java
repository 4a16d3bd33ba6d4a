/*
 * A non-cancelable dialog fragment whose single button calls the stored listener, then closes. The
 * listener is read only at click time, so it must be set before the user taps; with no listener
 * the button just closes the dialog.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * The guide shown before a face check; closing it starts the check.
 */
public class TipDialog extends DialogFragment {

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    private OnCloseClickListener onCloseClickListener;

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.onCloseClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and taps outside cannot close it, so the start button is the only user
        // action that dismisses it.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("人脸识别")
                .setMessage("请正对手机，保持光线充足，按提示完成动作")
                .setPositiveButton("开始识别", (dialog, which) -> {
                    if (onCloseClickListener != null) {
                        onCloseClickListener.onCloseClick();
                    }
                })
                .create();
    }
}
