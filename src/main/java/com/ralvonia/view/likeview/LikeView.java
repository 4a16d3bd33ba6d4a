package com.ralvonia.view.likeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The like button that app.image.util.LikeClickListener / LikeStateListener hand to their callbacks.
 */
public class LikeView extends ImageView {

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
