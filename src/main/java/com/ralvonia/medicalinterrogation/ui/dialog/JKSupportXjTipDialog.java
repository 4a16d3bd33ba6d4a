/*
 * A full-screen tip dialog that shows a message with up to two action buttons and a cancel button,
 * its views bound through ButterKnife annotations. The message is stored at construction and put
 * on screen in initViews, and setButtons reveals both action buttons with their separator lines.
 * Clicks are forwarded to listeners set from outside: cancel dismisses and then notifies, while
 * the two action buttons only notify and leave dismissing to the listener. Back presses go to a
 * BackKeyListener type borrowed from the appraisal dialog.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;

public class JKSupportXjTipDialog extends BaseDialog {
    /**
     * Bound fields stay null until binding, and the setters below check for null, so calling them
     * earlier changes nothing.
     */
    @BindView(R2.id.contentTv) public TextView contentTv;
    @BindView(R2.id.btn1Tv) public TextView btn1Tv;
    @BindView(R2.id.btn2Tv) public TextView btn2Tv;
    @BindView(R2.id.btnCancelTv) public TextView btnCancelTv;
    @BindView(R2.id.line1) public View line1;
    @BindView(R2.id.line2) public View line2;
    @BindView(R2.id.lineCancel) public View lineCancel;
    private String content;
    private CancelListener cancelListener;
    private DualActionListener confirmListener;
    private JKPatientInterrogationAppraiseDialog.BackKeyListener backListener;

    public JKSupportXjTipDialog(@NonNull Context context, String content) {
        super(context, R.style.JKIMUIDialog);
        // Kept until initViews puts it into contentTv.
        this.content = content;
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface DualActionListener {
        void onFirstClick();

        void onSecondClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_support_xj_tip;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Window window = getWindow();
        // Not touch-modal, with the window sized to fill the screen and centered.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        contentTv.setText(content);

        bindKeyListener();
    }

    @OnClick(R2.id.btnCancelTv)
    public void onBtnCancelTvClicked() {
        // Dismisses before notifying, so the listener runs with the dialog already closed.
        dismiss();
        if (getCancelListener() != null) {
            getCancelListener().onCancel();
        }
    }

    @OnClick(R2.id.btn1Tv)
    public void onBtn1TvClicked() {
        // Does not dismiss; the listener must close the dialog if needed.
        if (getConfirmListener() != null) {
            getConfirmListener().onFirstClick();
        }
    }

    @OnClick(R2.id.btn2Tv)
    public void onBtn2TvClicked() {
        if (getConfirmListener() != null) {
            getConfirmListener().onSecondClick();
        }
    }

    public CancelListener getCancelListener() {
        return cancelListener;
    }

    public DualActionListener getConfirmListener() {
        return confirmListener;
    }

    public JKPatientInterrogationAppraiseDialog.BackKeyListener getBackListener() {
        return backListener;
    }

    private void bindKeyListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first ACTION_DOWN of a back press notifies the listener; returning
                // false lets the dialog's default back handling continue.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0 && getBackListener() != null) {
                    getBackListener().onBackKey();
                }
                return false;
            }
        });
    }

    /**
     * Shows both action buttons and both separators together; call it after binding, or it has no
     * effect.
     */
    public void setButtons(String title1, String title2) {
        if (btn1Tv != null) {
            btn1Tv.setText(title1);
            btn1Tv.setVisibility(View.VISIBLE);
        }
        if (btn2Tv != null) {
            btn2Tv.setText(title2);
            btn2Tv.setVisibility(View.VISIBLE);
        }
        if (line1 != null) {
            line1.setVisibility(View.VISIBLE);
        }
        if (line2 != null) {
            line2.setVisibility(View.VISIBLE);
        }
    }

    public void setCancelText(String cancelText) {
        if (btnCancelTv != null) {
            btnCancelTv.setText(cancelText);
        }
    }

    /**
     * Changes only the view, not the stored content field.
     */
    public void setContent(String content) {
        if (contentTv != null) {
            contentTv.setText(content);
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(DualActionListener listener) {
        this.confirmListener = listener;
    }

    public void setBackListener(JKPatientInterrogationAppraiseDialog.BackKeyListener backListener) {
        this.backListener = backListener;
    }
}
