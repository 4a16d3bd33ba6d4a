/*
 * A bare View subclass whose three standard constructors only delegate to View; it adds no
 * drawing, state or behaviour of its own.
 */
package com.ralvonia.imkit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class JKIMWaveView extends View {

    public JKIMWaveView(Context context) {
        super(context);
    }

    public JKIMWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKIMWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
