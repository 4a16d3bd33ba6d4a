/*
 * Edit text that hands its text to EmojiUtils on every change to turn emoji codes into spans, and
 * tells a listener after each layout pass whether the text runs past a line limit. Span size,
 * alignment, type and the line limit come from the EmojiIcon attributes when an attribute set is
 * given; the one-argument constructor keeps the field defaults and uses the plain text size.
 */
package com.ralvonia.obnolix.ui.view.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ralvonia.obnolix.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.emoji.EmojiUtils;
import app.chat.helper.ImPrefs;

public class JKIMEmojiEditText extends AppCompatEditText {
    private float                    emojiSize;
    private int                      alignment          = 1;
    private int                      type               = 1;
    /**
     * Line limit for the over-line check; with the default 3, a fourth line reports true and
     * exactly three reports false.
     */
    private int                      showPullScreenLines = 3;
    private int                      textSize;
    private Context                  context;
    private OnOverLineChangerListener listener;

    public interface OnOverLineChangerListener {
        void onOverLineChanged(boolean isOverLine);
    }

    public JKIMEmojiEditText(@NonNull Context context) {
        super(context);
        this.context = context;
        emojiSize = (int) getTextSize();
        textSize = (int) getTextSize();
        // Each global layout reports the current state, even when it has not changed since the
        // last report.
        getViewTreeObserver().addOnGlobalLayoutListener(this::notifyOverLine);
    }

    public JKIMEmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public JKIMEmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void notifyOverLine() {
        if (listener != null) {
            listener.onOverLineChanged(isOverLine());
        }
    }

    private void init(AttributeSet attrs) {
        // Font size multiple from stored preferences; it scales only the emoji size, not the text
        // size.
        float textSize = ImPrefs.getInstance(context).getFontMultipleSize();

        TypedArray emojiIcon = getContext().obtainStyledAttributes(attrs,
                R.styleable.EmojiIcon);
        // For example a 42 px default with a multiple of 1.2 gives 50.4, cut to 50 when passed to
        // EmojiUtils.
        emojiSize = emojiIcon.getDimension(R.styleable.EmojiIcon_emojiSize,
                getTextSize()) * textSize;
        alignment = emojiIcon.getInt(R.styleable.EmojiIcon_emojiAlignment, 1);
        type = emojiIcon.getInt(R.styleable.EmojiIcon_showType, 1);
        this.showPullScreenLines = emojiIcon.getInt(R.styleable.EmojiIcon_showPullScreenLines, 3);
        emojiIcon.recycle();
        this.textSize = (int) getTextSize();
        // Setting the text again runs onTextChanged, so text given through XML gets spans with the
        // attributes just read.
        setText(getText());
        getViewTreeObserver().addOnGlobalLayoutListener(this::notifyOverLine);
    }

    private boolean isOverLine() {
        return getLineCount() > showPullScreenLines;
    }

    private void updateText() {
        EmojiUtils.replaceWithSpans(getContext(), getText(), (int) emojiSize, alignment, textSize, type);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Runs for each edit and passes the whole editable, not only the changed range.
        updateText();
    }

    public void setOnOverLineChangerListener(OnOverLineChangerListener listener) {
        this.listener = listener;
    }
}
