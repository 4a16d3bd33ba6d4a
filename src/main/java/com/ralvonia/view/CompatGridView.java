package com.ralvonia.view;

import android.content.Context;
import android.util.AttributeSet;

/** A grid inside a question's card, as tall as all its rows. */
public class CompatGridView extends ItemsGridView {

    public CompatGridView(Context context) {
        super(context);
    }

    public CompatGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
