package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * List row whose content slides left to uncover an action (e.g. delete) lying under it. The
 * content is the last child; it moves by the width of the first child. open()/close() jump,
 * openAnimation()/closeAnimation() slide.
 */
public class MiSlideRelativeLayout extends RelativeLayout {
    private static final long DURATION = 200;

    public MiSlideRelativeLayout(Context context) {
        super(context);
    }

    public MiSlideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiSlideRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private float openOffset() {
        return getChildCount() < 2 ? 0 : -getChildAt(0).getWidth();
    }

    public void open() {
        View v = content();
        if (v != null) v.setTranslationX(openOffset());
    }

    public void close() {
        View v = content();
        if (v != null) v.setTranslationX(0);
    }

    public void openAnimation() {
        View v = content();
        if (v != null) v.animate().translationX(openOffset()).setDuration(DURATION).start();
    }

    public void closeAnimation() {
        View v = content();
        if (v != null) v.animate().translationX(0).setDuration(DURATION).start();
    }
}
