// Stand-in for EasyPopup 1.1.x (com.zyyoona7.popup), not served by Maven Central: only what this app calls.
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up by chained calls: apply() inflates the content and hands it to the OnViewListener;
 * showAtAnchorView() places it beside an anchor view, dimming the activity behind it when asked.
 */
public class EasyPopup {

    /** Vertical placement against the anchor. */
    public static final int CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    /** Horizontal placement against the anchor (CENTER = 0 as above). */
    public static final int LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }

    private Context context;
    private int layoutId;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    private float dimValue = 0.7f;
    private int dimColor = Color.BLACK;
    private int animationStyle;
    private OnViewListener onViewListener;
    private PopupWindow popupWindow;
    private View contentView;
    private ViewGroup dimView;
    private ColorDrawable dim;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    /** Focusable, and closed by a touch outside. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    /** Opacity (0..1) of the dimming. */
    public EasyPopup setDimValue(float value) {
        dimValue = value;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        dimColor = color;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        onViewListener = listener;
        return this;
    }

    public EasyPopup apply() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != 0) popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setOnDismissListener(this::clearDim);
        if (onViewListener != null) onViewListener.initViews(contentView, this);
        return this;
    }

    /** Shows the popup placed by the two gravities against the anchor, moved by x and y. */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (popupWindow == null) apply();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth(), h = contentView.getMeasuredHeight();
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        int dy;
        switch (yGravity) {
            case ABOVE: dy = -(ah + h); break;
            case ALIGN_TOP: dy = -ah; break;
            case ALIGN_BOTTOM: dy = -h; break;
            case CENTER: dy = -(ah + h) / 2; break;
            default: dy = 0; break;
        }
        int dx;
        switch (xGravity) {
            case LEFT: dx = -w; break;
            case RIGHT: dx = aw; break;
            case ALIGN_RIGHT: dx = aw - w; break;
            case CENTER: dx = (aw - w) / 2; break;
            default: dx = 0; break;
        }
        if (backgroundDimEnable) applyDim(anchor.getContext());
        popupWindow.showAsDropDown(anchor, dx + x, dy + y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    private void applyDim(Context anchorContext) {
        Context c = context != null ? context : anchorContext;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof Activity)) return;
        dimView = (ViewGroup) ((Activity) c).getWindow().getDecorView().getRootView();
        dim = new ColorDrawable(dimColor);
        dim.setBounds(0, 0, dimView.getWidth(), dimView.getHeight());
        dim.setAlpha((int) (255 * dimValue));
        dimView.getOverlay().add(dim);
    }

    private void clearDim() {
        if (dimView != null && dim != null) dimView.getOverlay().remove(dim);
        dimView = null;
        dim = null;
    }
}
