package com.ralvonia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/** One tag of a TagListView: a text that can be checked; with checking disabled, taps leave its state. */
public class TagView extends ToggleButton {

    private boolean checkEnable = true;

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTextOn(null);
        setTextOff(null);
        setText("");
    }

    public void setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
        if (!checkEnable) {
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkEnable) {
            super.setChecked(checked);
        }
    }
}
