/*
 * Shows a modal dialog with a message chosen by tag and two buttons, exit and re-detect, each
 * reporting to its own listener interface. The constructor's tag picks the text in onCreateView.
 * The listeners are set through setOnExitClickListener and setOnReDetectClickListener, and a
 * button closes the dialog only when its listener is present. The back key and outside taps are
 * blocked, and the remaining overrides forward lifecycle events to the Sensors Data tracking
 * helpers.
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
public class TimeOutDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    private TextView tvExit;
    private TextView tvReStart;
    private View mDialog;
    private onExitClickListener onExitClickListener;
    private onReDetectClickListener onReDetectListener;
    /**
     * Selects the tip text: 1 gives the attack-detection message and 0 the timeout message, while
     * any other value keeps the layout's default text.
     */
    private int tag;


    public TimeOutDialog(int tag) {
        this.tag = tag;

    }


    /**
     * 事件处理
     */

    private void initEvent() {
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setOnExitClickListener(onExitClickListener);
                // dismiss sits inside the null check, so without an exit listener a press leaves
                // the dialog open.
                if (onExitClickListener != null) {
                    onExitClickListener.onExitClick();
                    dismiss();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvReStart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setOnReDetectClickListener(onReDetectListener);
                // The same rule applies to re-detect: without a listener there is no dismiss.
                if (onReDetectListener != null) {
                    onReDetectListener.onReDetectClick();
                    dismiss();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No title, no cancel on outside tap and the key listener below together leave the buttons
        // as the only way to close the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);
        mDialog = inflater.inflate(R.layout.essc_dialog_time_out, container);
        tvExit = mDialog.findViewById(R.id.tv_exit);
        tvReStart = mDialog.findViewById(R.id.tv_re_start);
        TextView tipInfo = mDialog.findViewById(R.id.tv_tip);
        if (tag == 1) {
            //攻击检测提示语
            tipInfo.setText("非法攻击");
        } else if (tag == 0) {
            tipInfo.setText("操作超时");
        }
        initEvent();
        return mDialog;

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true swallows the back key so it cannot cancel the dialog; other keys are left
        // to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calls super first and then reports the resume to FragmentTrackHelper, as the other tracking
     * overrides do for their events.
     */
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
     * Called when the re-detect button is pressed, before the dialog closes.
     */
    public interface onReDetectClickListener {
        void onReDetectClick();
    }

    public interface onExitClickListener {
        void onExitClick();
    }

    /**
     * The listener fields are read at click time rather than when the buttons are wired, so these
     * setters may be called before or after show.
     */
    public void setOnExitClickListener(onExitClickListener callback) {
        this.onExitClickListener = callback;
    }

    public void setOnReDetectClickListener(onReDetectClickListener callback) {
        this.onReDetectListener = callback;
    }


}
