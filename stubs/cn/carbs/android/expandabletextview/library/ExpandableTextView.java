// Stand-in for ExpandableTextView 1.0.x (cn.carbs.android.expandabletextview.library), not served by Maven Central: only what this app calls.
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows long text shrunk to a few lines with an "expand" hint; a tap expands it (with a
 * "shrink" hint) and a tap again shrinks it, telling the OnExpandListener each time.
 */
public class ExpandableTextView extends TextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    /**
     * The shrunk line count, ellipsis, hints and hint colour are fixed here, and the constructor
     * reads no custom attributes from attrs. The library lets these be set by XML attributes.
     */
    private static final int MAX_LINES_ON_SHRINK = 2;
    private static final String ELLIPSIS = "\u2026";
    private static final String TO_EXPAND_HINT = "展开";
    private static final String TO_SHRINK_HINT = "收起";
    private static final int HINT_COLOR = 0xFF2F8BE6;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    private boolean ready;
    private CharSequence origText = "";
    private int expandState = STATE_SHRINK;
    private int futureTextViewWidth;
    private OnExpandListener onExpandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ready = true;
        origText = super.getText();
        setOnClickListener(v -> toggle());
        render();
    }

    public void setExpandListener(OnExpandListener listener) {
        onExpandListener = listener;
    }

    /** 0 = shrunk, 1 = expanded. */
    public int getExpandState() {
        return expandState;
    }

    /** Sets text and state for a recycled row, laid out for the given width (the view may not be measured yet). */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        this.futureTextViewWidth = futureTextViewWidth;
        this.expandState = expandState;
        setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!ready) {
            super.setText(text, type);
            return;
        }
        origText = text == null ? "" : text;
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) render();
    }

    private void toggle() {
        if (!isClickable()) return;
        expandState = expandState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        render();
        if (onExpandListener != null) {
            if (expandState == STATE_EXPAND) onExpandListener.onExpand(this);
            else onExpandListener.onShrink(this);
        }
    }

    private StaticLayout layout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    /** Shows the whole text, or the text cut to MAX_LINES_ON_SHRINK lines, with the matching hint. */
    private void render() {
        int width = (futureTextViewWidth > 0 ? futureTextViewWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        StaticLayout full = width > 0 ? layout(origText, width) : null;
        boolean tooLong = full != null && full.getLineCount() > MAX_LINES_ON_SHRINK;
        setClickable(tooLong);
        if (!tooLong) {
            super.setText(origText, BufferType.NORMAL);
            return;
        }
        SpannableStringBuilder shown;
        if (expandState == STATE_EXPAND) {
            shown = new SpannableStringBuilder(origText).append("  ");
            appendHint(shown, TO_SHRINK_HINT);
        } else {
            int end = full.getLineEnd(MAX_LINES_ON_SHRINK - 1) + 1;
            do {
                end--;
                shown = new SpannableStringBuilder(origText.subSequence(0, end)).append(ELLIPSIS).append("  ");
                appendHint(shown, TO_EXPAND_HINT);
            } while (end > 0 && layout(shown, width).getLineCount() > MAX_LINES_ON_SHRINK);
        }
        super.setText(shown, BufferType.SPANNABLE);
    }

    private static void appendHint(SpannableStringBuilder text, String hint) {
        int start = text.length();
        text.append(hint);
        text.setSpan(new ForegroundColorSpan(HINT_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
