/*
 * Full-screen transparent dialog for typing a live chat message. Showing it focuses the text field
 * and opens the soft keyboard. A global layout listener then watches the visible window frame,
 * reports the keyboard's height through KeyboardHeightListener while it is open, and dismisses the
 * dialog once the keyboard closes. Sending trims the text, hands it to MessageSendListener and
 * dismisses, and tapping the background also dismisses. Dismissal hides the keyboard, removes the
 * layout listener and, through the dismiss listener, reports a height of 0.
 */
package com.ralvonia.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.live.R;
import com.ralvonia.live.R2;

import app.context.ContextManager;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;

public class InputDialog extends BaseDialog {
    private MessageSendListener callback;
    private KeyboardHeightListener listener;

    @BindView(R2.id.background)
    public FrameLayout background;
    @BindView(R2.id.inputContainer)
    public View inputContainer;
    @BindView(R2.id.btn_send)
    public TextView btnSend;
    @BindView(R2.id.et_message)
    public EditText etMessage;

    public InputDialog(Context context, MessageSendListener callback, KeyboardHeightListener listener) {
        super(context, R.style.bj_live_transparent_dialog);
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj_live_window_input_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled for any non-empty text, including spaces only; sendMessage
                // still drops text that trims to empty.
                if (s != null) {
                    if (TextUtils.isEmpty(s.toString())) {
                        btnSend.setEnabled(false);
                    } else {
                        btnSend.setEnabled(true);
                    }
                }
            }
        });

        // The listener needs the bound background view, so it is attached here and removed again
        // in dismiss.
        background.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        setOnShowListener(this::requestInputFocus);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // BaseDialog.dismiss unbinds the views before the dialog closes, so etMessage may
                // already be null when this runs.
                if (etMessage != null) {
                    etMessage.setText(null);
                }
                if (listener != null) {
                    // A height of 0 tells the listener that the input no longer covers the screen.
                    listener.onKeyboardHeight(0);
                }
            }
        });

    }

    /**
     * Set once the keyboard is first detected, so the layouts that happen before the keyboard
     * appears do not dismiss the dialog.
     */
    private boolean keyboardShown;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            if (background == null) {
                return;
            }
            Rect r = new Rect();
            background.getWindowVisibleDisplayFrame(r);
            // heightDiff is how much of the real screen height lies below the visible frame.
            // Example: on a 2000 px screen the threshold is 300, and a frame bottom of 1200 gives
            // 800, which counts as keyboard shown.
            int[] screenSize = ScreenUtils.getRealScreenSize(getContext());
            int heightDiff = screenSize[1] - r.bottom;
            double visibilityThreshold = screenSize[1] * 0.15;
            if (heightDiff > visibilityThreshold) {
                keyboardShown = true;
                if (listener != null) {
                    // Reports the covered height plus 50 dp converted to pixels, so in the example
                    // above 800 px plus 50 dp.
                    listener.onKeyboardHeight(screenSize[1] - r.bottom + ScreenUtils.dpToPx(getContext(), 50.0F));
                }

                inputContainer.setBackgroundColor(Color.WHITE);
                etMessage.setHintTextColor(ContextManager.getContext().getResources().getColor(R.color.bj_live_age_seclect_color));
                btnSend.setBackground(ContextManager.getContext().getResources().getDrawable(R.drawable.bj_live_selector_send_comment));
                btnSend.setTextColor(Color.WHITE);
            } else if (heightDiff < visibilityThreshold && keyboardShown) {
                dismiss();
            }
        }
    };

    @Override
    public void setWindowGravity(int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setWindowAnimations(R.style.bj_live_DialogNoAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    @OnClick(R2.id.background)
    @Override
    public void dismiss() {
        // Hides the keyboard while the field is still bound, because BaseDialog.dismiss then
        // unbinds it.
        if (etMessage != null) {
            KeyboardUtils.hideSoftInput(getContext(), etMessage);
        }
        // Listeners can only be removed from a live observer; calling remove on a dead one throws.
        if (background != null && background.getViewTreeObserver() != null && background.getViewTreeObserver().isAlive()) {
            background.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseDialog.onCreate, so it replaces that method's setCancelable(false).
        setCancelable(true);
    }

    /**
     * Runs from the show listener, after the dialog window is on screen.
     */
    private void requestInputFocus(DialogInterface dialogInterface) {
        etMessage.requestFocus();
        KeyboardUtils.showSoftInput(getContext(), etMessage);
    }

    @OnClick(R2.id.btn_send)
    public void sendMessage() {
        if (callback == null) {
            return;
        }
        String message = String.valueOf(etMessage.getText()).trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        callback.onSend(message);
        etMessage.setText(null);
        // Posting defers dismiss until this click callback has returned, instead of unbinding the
        // views while it is running.
        etMessage.post(this::dismiss);
    }

    public interface MessageSendListener {
        void onSend(String message);
    }

    public interface KeyboardHeightListener {
        /**
         * bottomOffset is in pixels; 0 means the input is gone.
         */
        void onKeyboardHeight(int bottomOffset);
    }
}
