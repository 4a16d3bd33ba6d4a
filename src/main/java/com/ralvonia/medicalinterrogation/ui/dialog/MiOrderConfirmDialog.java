/*
 * Abstract confirmation dialog with a message, an optional heading, an optional cancel button and
 * an OK button. The constructors store the texts and a cancelable flag. initViews looks the views
 * up, sets this as their click listener and applies the texts, checking each view for null so a
 * layout without one still works. The cancel button appears only when a cancel label is given.
 * onClick dismisses on cancel or calls the subclass's confirm on OK, then reports the click to
 * Sensors Data analytics.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

/**
 * Extends com.ralvonia.ui.window.BaseDialog, finds its views by hand and handles clicks itself
 * through View.OnClickListener.
 */
public abstract class MiOrderConfirmDialog extends com.ralvonia.ui.window.BaseDialog implements View.OnClickListener {

    public TextView titleTV;

    public TextView dialogTitleTV;

    public Button cancelBT;

    public Button okBT;

    private Context context;

    private String cancelText;

    private String okText;

    private String title;

    private String dialogTitle;

    /**
     * Defaults to true; only the six-argument constructor changes it, and initViews applies it.
     */
    private boolean cancelable = true;

    public MiOrderConfirmDialog(@NonNull Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    public MiOrderConfirmDialog(@NonNull Context context, String title, String cancelText, String okText) {
        super(context);
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    public MiOrderConfirmDialog(@NonNull Context context, String title, String cancelText, String okText, String dialogTitle) {
        super(context);
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
        this.dialogTitle = dialogTitle;
    }

    public MiOrderConfirmDialog(@NonNull Context context, String title, String cancelText, String okText, String dialogTitle, boolean cancelable) {
        super(context);
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
        this.dialogTitle = dialogTitle;
        this.cancelable = cancelable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_del;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A lookup returns null if the layout lacks the id; every later use checks for that.
        titleTV = (TextView) findViewById(R.id.titleTV);

        cancelBT = (Button) findViewById(R.id.cancelBT);
        okBT = (Button) findViewById(R.id.okBT);

        dialogTitleTV = (TextView) findViewById(R.id.dialogTitleTV);

        if (cancelBT != null) {
            cancelBT.setOnClickListener(this);
        }
        if (okBT != null) {
            okBT.setOnClickListener(this);
        }

        // Applied only here, so back-press cancellation follows the constructor flag;
        // touch-outside behaviour is not set in this method.
        setCancelable(cancelable);

        if (titleTV != null) {
            titleTV.setText(title);
        }

        if (dialogTitleTV != null) {
            if (!TextUtils.isEmpty(dialogTitle)) {
                dialogTitleTV.setVisibility(View.VISIBLE);
                dialogTitleTV.setText(dialogTitle);
            } else {
                dialogTitleTV.setVisibility(View.GONE);
            }
        }


        // A null or empty cancel label hides the button entirely; for example, the two-argument
        // constructor gives an OK-only dialog.
        if (!TextUtils.isEmpty(cancelText)) {
            if (cancelBT != null) {
                cancelBT.setText(cancelText);
                cancelBT.setVisibility(View.VISIBLE);
            }
        } else {
            if (cancelBT != null) {
                // The text is cleared as well as the button being hidden.
                cancelBT.setText("");
                cancelBT.setVisibility(View.GONE);
            }
        }

        // An empty okText keeps the layout's label, and OK stays visible in every case.
        if (!TextUtils.isEmpty(okText)) {
            if (okBT != null) {
                okBT.setText(okText);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Two separate if checks rather than if/else, but the ids differ, so at most one branch
        // runs.
        if (id == R.id.cancelBT) {
            dismiss();
        }
        if (id == R.id.okBT) {
            // confirm does not dismiss; the implementation must close the dialog if that is
            // needed.
            confirm(this);
        }
        // Reported after the action for both buttons, including after dismiss.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void confirm(Dialog dialog);

}
