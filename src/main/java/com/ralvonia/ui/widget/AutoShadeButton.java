/*
 * Dims the whole button through view alpha each time its drawable state changes, so any background
 * shows the state.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that shades itself while pressed or disabled, so any background shows the state.
 */
public class AutoShadeButton extends AppCompatButton {

    public AutoShadeButton(Context context) {
        super(context);
    }

    public AutoShadeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoShadeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Disabled comes first, so a disabled button stays at 0.5 even while touched; pressed
        // gives 0.7, and anything else is fully opaque.
        setAlpha(!isEnabled() ? 0.5f : isPressed() ? 0.7f : 1f);
    }
}
