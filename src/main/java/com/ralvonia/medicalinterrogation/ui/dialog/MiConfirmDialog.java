/*
 * Abstract yes/no dialog. The constructors store a message, optional button labels and an optional
 * heading, and initViews writes them into the ButterKnife-bound views. It hides the heading when
 * none is given and keeps the layout's labels when a label is empty. Cancel dismisses, while OK
 * calls the subclass's onConfirm, which decides whether to dismiss. setDismissLocked can later
 * remove the cancel path entirely.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;

import androidx.annotation.NonNull;

public abstract class MiConfirmDialog extends BaseDialog {

    @BindView(R2.id.titleTV)
    public TextView titleTV;

    @BindView(R2.id.dialogTitleTV)
    public TextView dialogTitleTV;

    @BindView(R2.id.cancelBT)
    public Button cancelBT;

    @BindView(R2.id.okBT)
    public Button okBT;

    @BindView(R2.id.line)
    public View line;

    /**
     * Kept as CharSequence so styled text reaches titleTV unchanged.
     */
    private CharSequence title;

    private Context context;

    private String cancelText;

    private String okText;

    private String dialogTitle;

    /**
     * Button labels and heading stay null here, so initViews keeps the layout's own labels and
     * hides the heading.
     */
    public MiConfirmDialog(@NonNull Context context, CharSequence title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    public MiConfirmDialog(@NonNull Context context, CharSequence title, String cancelText, String okText) {
        super(context);
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    public MiConfirmDialog(@NonNull Context context, CharSequence title, String cancelText, String okText, String dialogTitle) {
        super(context);
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_del;
    }

    @OnClick(R2.id.cancelBT)
    public void cancelBT() {
        closeDialog(this);
    }

    @OnClick(R2.id.okBT)
    public void okBT() {
        onConfirm(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Any cancelable state set before initViews runs is overwritten here with true.
        setCancelable(true);
        titleTV.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the heading.
        if (!TextUtils.isEmpty(dialogTitle)) {
            dialogTitleTV.setVisibility(View.VISIBLE);
            dialogTitleTV.setText(dialogTitle);
        } else {
            dialogTitleTV.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBT.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            okBT.setText(okText);
        }
    }

    /**
     * Locking hides the cancel button and its divider and blocks back-press and outside-tap
     * dismissal, so OK is the only way out; false restores all of these. It needs the bound views
     * and throws NullPointerException if called before binding.
     */
    public void setDismissLocked(boolean dismissLocked) {
        cancelBT.setVisibility(dismissLocked ? View.GONE : View.VISIBLE);
        line.setVisibility(dismissLocked ? View.GONE : View.VISIBLE);
        setCancelable(!dismissLocked);
        setCanceledOnTouchOutside(!dismissLocked);
    }

    /**
     * Ignores its argument and dismisses this dialog.
     */
    public void closeDialog(Dialog dialog) {
        dismiss();
    }

    public abstract void onConfirm(Dialog dialog);

}
