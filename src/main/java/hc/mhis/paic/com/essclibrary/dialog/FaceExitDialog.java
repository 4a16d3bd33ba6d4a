/*
 * Shows a modal dialog whose two buttons report exit or restart to a listener set through
 * setOnExitClickListener; either press then closes the dialog. onCreateView inflates the layout,
 * wires the buttons and blocks both the back key and outside taps, so the buttons are the only way
 * out. The remaining lifecycle overrides call super and then forward the event to the Sensors Data
 * tracking helpers.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hc.mhis.paic.com.essclibrary.R;

@SuppressLint("ValidFragment")
public class FaceExitDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    private TextView tvExit;
    private TextView tvReStart;
    private View mDialog;

    private onFaceExitListener mOnFaceExitListener;

    /**
     * Empty public constructor, which DialogFragment needs to recreate the dialog; after such a
     * recreation the listener field is null, so the buttons only dismiss.
     */
    public FaceExitDialog() {

    }


    /**
     * 事件处理
     */

    private void initEvent() {
        // The listener is called before dismiss, and dismiss runs even when no listener was set.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnFaceExitListener != null) {
                    mOnFaceExitListener.exit();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvReStart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnFaceExitListener != null) {
                    mOnFaceExitListener.restart();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup comes before inflating, because requestWindowFeature must be called before
        // content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // The dialog's keys go through onKey below.
        getDialog().setOnKeyListener(this);
        mDialog = inflater.inflate(R.layout.essc_dialog_face_exit, container);
        tvExit = mDialog.findViewById(R.id.tv_fed_out);
        tvReStart = mDialog.findViewById(R.id.tv_fed_reset);
        initEvent();
        return mDialog;

    }

    /**
     * Hidden-state changes are forwarded to FragmentTrackHelper after super.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key, on both its down and up events, keeps it from cancelling the
            // dialog; other keys pass on.
            return true;
        } else {
            return false;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Receives the two button presses; each method runs once per press, just before the dialog
     * closes.
     */
    public interface onFaceExitListener {
        void exit();

        void restart();
    }


    /**
     * Stores the listener used by both buttons, and a later call replaces an earlier one; it is
     * read at click time, so it may be set before or after show.
     */
    public void setOnExitClickListener(onFaceExitListener callback) {
        this.mOnFaceExitListener = callback;
    }

}
