// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served by Maven Central: only what this app calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * A picker panel shown at the bottom of the activity over a shade (or, when isDialog(), in a dialog).
 * Subclasses fill contentContainer; a tap on the shade or back closes it when cancelable.
 */
public class BasePickerView {

    protected Context context;
    protected ViewGroup contentContainer;
    protected PickerOptions mPickerOptions;
    /** The view handed back to the selection listeners. */
    protected View clickView;
    private ViewGroup rootView;
    private Dialog mDialog;
    private Animation inAnim;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        if (isDialog()) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(contentContainer);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return;
        }
        if (mPickerOptions.decorView == null) {
            Context c = context;
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (c instanceof Activity) mPickerOptions.decorView = ((Activity) c).findViewById(android.R.id.content);
        }
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(mPickerOptions.outSideColor);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected void setDialogOutSideCancelable() {
        if (mDialog != null) {
            mDialog.setCancelable(mPickerOptions.cancelable);
            mDialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
        }
    }

    protected void initAnim() {
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(250);
    }

    protected void initEvents() {
        if (rootView == null) return;
        rootView.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) dismiss();
        });
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (isShowing()) return;
        if (mDialog != null) {
            mDialog.show();
        } else if (mPickerOptions.decorView != null) {
            mPickerOptions.decorView.addView(rootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.requestFocus();
            if (inAnim != null) contentContainer.startAnimation(inAnim);
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : rootView != null && rootView.getParent() != null;
    }

    /**
     * The panel is removed at once, with no slide-out animation; the library plays an exit
     * animation before it takes the panel off the screen.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * This stub always answers false, so the dialog branches above never run; the library returns
     * the picker's dialog setting instead, and shows the picker in a dialog when that setting is
     * on.
     */
    public boolean isDialog() {
        return false;
    }

    /** The standard panel: a bar with cancel, title and submit over the given wheels. */
    static LinearLayout panel(BasePickerView picker, View wheels, Runnable onSubmit) {
        Context context = picker.context;
        PickerOptions o = picker.mPickerOptions;
        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        Button cancel = barButton(context, android.R.string.cancel, o.textColorCancel, o.textSizeSubmitCancel);
        cancel.setOnClickListener(v -> picker.dismiss());
        Button submit = barButton(context, android.R.string.ok, o.textColorConfirm, o.textSizeSubmitCancel);
        submit.setOnClickListener(v -> {
            onSubmit.run();
            picker.dismiss();
        });
        TextView title = new TextView(context);
        title.setText(o.textContentTitle);
        title.setTextColor(o.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, o.textSizeTitle);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(cancel, lp);
        lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, lp);
        lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(submit, lp);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        panel.addView(wheels, new LinearLayout.LayoutParams(-1, -2));
        picker.contentContainer.addView(panel);
        return panel;
    }

    private static Button barButton(Context context, int text, int color, int sizeSp) {
        Button b = new Button(context);
        b.setBackground(null);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return b;
    }
}
