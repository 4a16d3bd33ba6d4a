package com.ralvonia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image (avatars): the image cropped to a circle, as drawn by the served CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
