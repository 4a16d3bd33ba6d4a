package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line input that sits inside a scrolling page: while its own text can scroll, it keeps the
 * touch from the parent so the text scrolls instead of the page.
 */
public class MiMyEditText extends AppCompatEditText {

    public MiMyEditText(Context context) {
        super(context);
    }

    public MiMyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiMyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
