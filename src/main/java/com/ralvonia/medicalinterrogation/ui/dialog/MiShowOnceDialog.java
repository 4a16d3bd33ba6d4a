/*
 * Shows a full-screen notice that the user cannot cancel. Tapping its image stores a ClinicPrefs
 * flag turning the conversation-end notice off, then closes the dialog. Pressing back instead
 * tells the DismissListener given at construction and leaves the preference alone.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

import app.analytics.ClinicPrefs;

public class MiShowOnceDialog extends BaseDialog {

    private DismissListener listener;

    public MiShowOnceDialog(@NonNull Context context, DismissListener listener) {
        super(context, R.style.mi_ShowOnceDialog);
        this.listener = listener;
    }

    /**
     * The preference is written before the dialog is dismissed, and the click goes to the
     * analytics helper last.
     */
    @SensorsDataInstrumented
    private void onImageClick(View view) {
        ClinicPrefs.getInstance().setShowConversationEnd(false);
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_show_once;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Not cancelable, so the default back handling in super.onBackPressed does not close the
        // dialog, and an image tap dismisses it explicitly.
        setCancelable(false);
        findViewById(R.id.miShowOnceIV).setOnClickListener(view -> onImageClick(view));
    }

    @Override
    public void setWindowGravity(int startCenter) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = startCenter;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs on every back press, so listener must not be null.
        listener.onDismissed();
    }

    public interface DismissListener{
        void onDismissed();
    }
}
