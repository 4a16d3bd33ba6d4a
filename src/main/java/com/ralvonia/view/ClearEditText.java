package com.ralvonia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** An edit box with a delete mark at its end while it holds text; tapping the mark clears it. */
public class ClearEditText extends EditText implements TextWatcher {

    private Drawable deleteLogo;

    public ClearEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    /** The picture of the delete mark. */
    public void setDeleteLogo(int resId) {
        deleteLogo = getResources().getDrawable(resId);
        deleteLogo.setBounds(0, 0, deleteLogo.getIntrinsicWidth(), deleteLogo.getIntrinsicHeight());
        showDeleteLogo(length() > 0);
    }

    private void showDeleteLogo(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? deleteLogo : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (deleteLogo != null) {
            showDeleteLogo(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
