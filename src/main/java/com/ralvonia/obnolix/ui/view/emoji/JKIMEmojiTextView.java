package com.ralvonia.obnolix.ui.view.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.chat.emoji.EmojiUtils;

/**
 * A TextView that draws the emoji codes of its text ("[微笑]"...) as emoji images at the text
 * size, like JKIMEmojiEditText does while editing.
 */
public class JKIMEmojiTextView extends AppCompatTextView {

    public JKIMEmojiTextView(Context context) {
        super(context);
    }

    public JKIMEmojiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JKIMEmojiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(null, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int size = (int) getTextSize();
        EmojiUtils.replaceWithSpans(getContext(), builder, size, 1, size, 1);
        super.setText(builder, BufferType.SPANNABLE);
    }
}
