/*
 * A full-screen dialog that plays a frame animation while something loads. Each constructor passes
 * its arguments to Dialog and then calls initView. initView inflates the layout, takes the
 * AnimationDrawable from the image background and registers listeners that start it on show and
 * stop it on dismiss. onCreate tints the status bar white on Lollipop and later, and a touch
 * reaching the dialog dismisses it.
 */
package com.ralvonia.fragment.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralvonia.doctor.R;

public class LoadingDrugDialog extends Dialog {
    private AnimationDrawable loadingAnimation;


    public LoadingDrugDialog(Context context) {
        // Uses the fullScreenDialog style; the other constructors take the caller's theme or
        // Dialog's default.
        super(context, R.style.fullScreenDialog);
        initView(context);
    }

    public void initView(Context context) {

        // Returns early on a null context, leaving no content view, no animation and no show or
        // dismiss listeners.
        if (context == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.fullscreen_loading_drug, null);
        ImageView ivLoading = (ImageView) contentView.findViewById(R.id.ivLoading);
        ivLoading.setBackgroundResource(R.drawable.loading_drug);
        // The cast requires loading_drug to be an animation drawable; the kept reference is what
        // the show and dismiss listeners start and stop.
        loadingAnimation = (AnimationDrawable) ivLoading.getBackground();

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
            }
        });
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        setContentView(contentView);
    }

    public LoadingDrugDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public LoadingDrugDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, hence the version check; the window check
        // skips the change when no window is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0xFFFFFFFF);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event that reaches this handler dismisses the dialog before normal handling,
        // which also fires the dismiss listener that stops the animation.
        dismiss();
        return super.onTouchEvent(event);
    }
}
