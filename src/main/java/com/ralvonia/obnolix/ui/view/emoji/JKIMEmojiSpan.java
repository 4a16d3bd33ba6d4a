/*
 * Draws an emoji drawable inside text, scaled to a given height and shifted vertically according
 * to show type. getDrawable loads the resource once, derives the width from the intrinsic aspect
 * ratio and sets bounds moved down by verticalOffset. draw then translates the canvas either to
 * the line bottom or, for baseline alignment, to the vertical center of the line minus the same
 * offset.
 */
package com.ralvonia.obnolix.ui.view.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class JKIMEmojiSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int resourceId;

    private Drawable drawable;
    /**
     * Weak cache read by draw; when it is empty, getCachedDrawable falls back to getDrawable.
     */
    private WeakReference<Drawable> drawableRef;
    private final int size;
    private int height;
    private int width;
    private int verticalOffset;
    private final int viewHeight;
    private int alignType;

    public JKIMEmojiSpan(Context context, int resourceId, int size, int verticalAlignment,
                         int viewHeight, @JKIMEmojiShowType int alignType) {
        super(verticalAlignment);
        this.context = context;
        this.resourceId = resourceId;
        this.size = size;
        this.height = size;
        this.width = size;
        this.viewHeight = viewHeight;
        this.alignType = alignType;
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = this.drawableRef;
        Drawable d = null;
        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            this.drawableRef = new WeakReference(d);
        }
        return d;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        // Default placement puts the drawable's bottom bound on the line bottom.
        int v = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
            // Centers the bounds height in top..bottom and subtracts verticalOffset, cancelling
            // the offset baked into the bounds: top 0, bottom 60, bounds 10..50 give v = 30 - 20 -
            // 10 = 0, so the image lands at 10..50, centered.
            v = top + (bottom - top) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2 - this.verticalOffset;
        }
        canvas.translate(x, v);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            // A failure before drawable is assigned leaves it null so the next call retries; one
            // after assignment keeps the drawable with its bounds unset.
            try {
                drawable = context.getResources().getDrawable(resourceId);
                height = size;
                // Keeps the aspect ratio: size 48 with a 96x64 resource gives width 72; a zero
                // intrinsic height throws ArithmeticException, which the catch swallows.
                width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                if (alignType == JKIMEmojiShowType.TYPE_SMALL) {
                    // Small emoji are offset by half the spare view height (viewHeight 60, size 40
                    // gives 10); large ones by half the width surplus, which is 0 for square
                    // images.
                    verticalOffset = (viewHeight - height) / 2;
                } else {
                    verticalOffset = (width - height) / 2;
                }
                drawable.setBounds(0, verticalOffset, width, height + verticalOffset);
            } catch (Exception e) {
            }
        }
        return drawable;
    }
}
