/*
 * Provides a search box that pairs an editable field with a read-only text view showing the same
 * text, plus a clear icon. Tapping the text view calls setImportable(true), which swaps in the
 * edit field, focuses it and opens the keyboard. setImportable(false) swaps back and hides the
 * keyboard. init inflates the layout and wires the click handlers, then reads styled attributes
 * when they are present. The styling setters apply each change to both the edit field and the text
 * view so they look the same in either mode.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ralvonia.ui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <B>说明：自定义控件（搜索框）</B>
 */
public class SearchEditText extends FrameLayout {

    /**
     * The edit field, the display text and the clear icon come from the inflated layout and are
     * assigned in init before any setter can run.
     */
    public EditText editText;
    public TextView textView;
    public ImageView clearV;

    public SearchEditText(@NonNull Context context) {
        this(context, null);
    }


    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = 21)
    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_search_edit_text, this);
        editText = itemView.findViewById(R.id.searchET);
        textView = itemView.findViewById(R.id.searchTV);
        clearV = itemView.findViewById(R.id.deleteIV);

        clearV.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Empties the field; the clear icon is then hidden explicitly as well, because the
                // watcher that would hide it is only added when attributes were supplied.
                setText(null);
                clearV.setVisibility(GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        textView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Switches from the display text to the edit field and requests the keyboard.
                setImportable(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 设置键盘action的类型
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);


        // Returning here also skips adding the text watcher, so a box built without attributes
        // does not mirror typed text into textView or toggle the clear icon while typing.
        if (attrs == null) return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchEditText);

        final String text = typedArray.getString(R.styleable.SearchEditText_setText);

        // The initial text is set before the watcher is added, so textView is filled by hand on
        // the next line rather than by the watcher.
        setText(text);

        textView.setText(text);

        if (!TextUtils.isEmpty(text)) clearV.setVisibility(VISIBLE);

        else clearV.setVisibility(GONE);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while there is text and the edit field has focus; for
                // example, text typed while the field is unfocused leaves it hidden.
                if (TextUtils.isEmpty(editable) || !editText.hasFocus()) {
                    clearV.setVisibility(GONE);
                } else {
                    clearV.setVisibility(VISIBLE);
                }
                // Keeps the display text in step with every edit, so switching back with
                // setImportable(false) shows the latest input.
                textView.setText(editable);
            }
        });

        String hint = typedArray.getString(R.styleable.SearchEditText_setHint);

        setHint(hint);

        // Colors that are not set in XML fall back to the fixed ARGB defaults given here.
        @ColorInt int textColor = typedArray.getColor(R.styleable.SearchEditText_setTextColor, 0xff606266);

        setTextColor(textColor);

        @ColorInt int hintColor = typedArray.getColor(R.styleable.SearchEditText_setHintTextColor, 0xff999999);

        setHintTextColor(hintColor);

        Drawable clearDrawable = typedArray.getDrawable(R.styleable.SearchEditText_setClearDrawable);
        // Falls back to the library's own delete image when the layout does not give a clear
        // drawable.
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(R.mipmap.ui_search_delete);
        }
        clearV.setImageDrawable(clearDrawable);

        // The default 16 is a raw pixel count, not sp, because setTextSize below applies the size
        // in pixels.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.SearchEditText_setTextSize, 16);

        setTextSize(textSize);

        typedArray.recycle();
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
        textView.setHint(hint);
    }

    public final void setHintTextColor(@ColorInt int color) {
        editText.setHintTextColor(color);
        textView.setHintTextColor(color);
    }

    /**
     * Shows the edit field and clear icon and hides the display text when true, and the reverse
     * when false; the clear icon shows even when the field is empty.
     */
    public void setImportable(boolean importable) {
        editText.setVisibility(importable ? VISIBLE : GONE);
        clearV.setVisibility(importable ? VISIBLE : GONE);
        textView.setVisibility(importable ? GONE : VISIBLE);
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            if (importable) {
                // Focus is requested first because the keyboard is shown for the focused view.
                editText.requestFocus();
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            } else {
                inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        Editable text = editText.getText();
        // Moves the cursor to the end of the text, for example to 3 for "abc", or to 0 when there
        // is no text.
        editText.setSelection(text != null ? text.length() : 0);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setTextColor(@ColorInt int color) {
        editText.setTextColor(color);
        textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        // Sizes are taken in pixels, matching the pixel value read from attributes in init.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
