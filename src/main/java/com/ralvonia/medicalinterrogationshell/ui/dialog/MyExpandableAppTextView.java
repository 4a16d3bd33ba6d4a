package com.ralvonia.medicalinterrogationshell.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows two lines folded and everything unfolded; toggle() switches and tells the
 * ExpandListener. getTextLineCount() is the number of lines the full text needs.
 */
public class MyExpandableAppTextView extends AppCompatTextView {
    private static final int FOLDED_LINES = 2;

    public interface ExpandListener {
        void onExpand(MyExpandableAppTextView view);

        void onCollapse(MyExpandableAppTextView view);
    }

    private boolean expanded;
    private ExpandListener expandListener;

    public MyExpandableAppTextView(Context context) {
        this(context, null);
    }

    public MyExpandableAppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void toggle() {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        if (expandListener != null) {
            if (expanded) expandListener.onExpand(this);
            else expandListener.onCollapse(this);
        }
    }

    /** Lines of the whole text at the current width (the laid-out line count while unknown). */
    public int getTextLineCount() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || getText() == null) return getLineCount();
        android.text.StaticLayout layout = new android.text.StaticLayout(getText(), getPaint(), width,
                android.text.Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        return layout.getLineCount();
    }
}
