/*
 * Base for full-width popups whose layout comes from the subclass's getLayoutId and whose views
 * are bound with ButterKnife to the subclass instance. The constructor inflates and binds at once.
 * dismiss releases the binding and showAsDropDown binds again before showing, so unbinder is null
 * from a dismiss until the next showAsDropDown. dimBehind darkens the screen behind the popup by
 * editing the layout params of the popup window's root view, so it has to be called after the
 * popup is shown.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvonia.api.utils.DensityUtil;

/**
 * 包含遮罩层的PopUpWindow
 */

public abstract class BasePopupWindow extends PopupWindow {
    protected Context context;
    protected View contentView;
    Unbinder unbinder;

    public abstract int getLayoutId();

    protected abstract void initViews();


    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Runs from the constructor, so getLayoutId is called before subclass field initializers run;
     * it must return a value that does not depend on subclass state.
     */
    private void initView() {
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayoutId(), null);
        // Binds views into this object. The binding is released in dismiss and restored on the next show.
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setWidth(DensityUtil.screenWidth(context));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A non-null background is what dimBehind checks to decide how many wrapper levels sit
        // above the content view.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 让背景变暗
     */
    public void dimBehind() {
        // Finds the view that was added to the WindowManager: no background on M or later gives
        // the parent; no background before M gives the content view itself; a background before M
        // gives the parent; a background on M or later gives the grandparent.
        View container;
        if (getBackground() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) getContentView().getParent();
            } else {
                container = getContentView();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) getContentView().getParent().getParent();
            } else {
                container = (View) getContentView().getParent();
            }
        }
        WindowManager wm = (WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // Adds the dim flag while keeping the existing window flags.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // A dimAmount of 0.3 darkens the content behind to about 30 percent black.
        p.dimAmount = 0.3f;
        wm.updateViewLayout(container, p);
    }

    protected void onPrepare() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0 添加系统相关代码
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Makes the popup fill from the anchor's visible bottom to the screen bottom; for
            // example, a 1920 px display with the anchor ending at 300 px gives a 1620 px popup.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, contentView);
        }
        super.showAsDropDown(anchor);
    }
}
