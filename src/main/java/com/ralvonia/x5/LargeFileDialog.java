/*
 * Bottom-anchored confirmation shown before downloading a large file: it displays the size in
 * megabytes and reports the user's choice through ActionListener. The dialog is not cancelable, so
 * the cancel button, the confirm button and the back key decide the outcome, and each button click
 * is also passed to Sensors Analytics click tracking.
 */
package com.ralvonia.x5;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvonia.ui.window.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LargeFileDialog extends BaseDialog {

    private float sizeMb;

    private TextView tipView;
    private TextView cancelButton;
    private TextView commitButton;

    private ActionListener listener;

    public LargeFileDialog(@NonNull Context context, long sizeBytes, ActionListener listener) {
        super(context);
        this.listener = listener;
        // Converts bytes to megabytes as a float: for example, 5,242,880 bytes becomes 5.0.
        this.sizeMb = sizeBytes/1024.0f/1024.0f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x5_dialog_large_file;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCancelable(false);

        tipView = findViewById(R.id.tipTV);
        cancelButton = findViewById(R.id.cancelBtn);
        commitButton = findViewById(R.id.commitBtn);

        // sizeMb is the single format argument of the tip string resource.
        tipView.setText(String.format(getContext().getString(R.string.x5_download_immediately_coast_mobile_flow), sizeMb));

        cancelButton.setOnClickListener((view)->onCancelClick(view));
        commitButton.setOnClickListener((view)->onConfirmClick(view));
    }

    /**
     * The listener runs before the dialog is dismissed; with a null listener the button only
     * dismisses.
     */
    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void setLayoutParams(int layoutId) {
        // Full width, height wrapping the content, pinned to the bottom with the AnimBottom window
        // animation.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(com.ralvonia.ui.R.style.AnimBottom);
        window.setAttributes(params);
    }

    /**
     * Callbacks for the two buttons; onCancel also fires on the back key.
     */
    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }
}
