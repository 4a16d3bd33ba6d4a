/*
 * Draws one emoji image inline in text as a span and loads its drawable resource lazily on first
 * use. The image is scaled to the text size and placed by one of two modes. getDrawable works out
 * the size and a vertical offset and bakes them into the drawable's bounds. draw then translates
 * the canvas so the image sits on the line bottom or at the line's vertical centre.
 */
package app.chat.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

/**
 * 功    能：emoji表情Span
 */
public class EmojiSpan extends DynamicDrawableSpan
{

    private final Context context;
    private final int resourceId;
    private final int emojiSize;
    /**
     * These start at the text size and are recomputed once the drawable's aspect ratio is known.
     */
    private int drawWidth;
    private int drawHeight;

    // 容器高度
    private final int containerHeight;
    // 对齐模式
    private int alignment;
    /**
     * This is the top of the drawable bounds. In centre mode draw subtracts it again, so the
     * offset doesn't shift the image twice.
     */
    private int verticalOffset;


    private Drawable drawable;
    private WeakReference<Drawable> cachedDrawable;

    /**
     * verticalType goes to the superclass as mVerticalAlignment and drives draw, while alignment
     * only changes how verticalOffset is computed.
     */
    public EmojiSpan(Context context, int resourceId, int textSize, int verticalType, int height, int alignment) {
        super(verticalType);
        this.context = context;
        this.resourceId = resourceId;
        this.emojiSize = textSize;
        this.drawHeight = textSize;
        this.drawWidth = textSize;
        this.containerHeight = height;
        this.alignment = alignment;
    }

    @Override
    public Drawable getDrawable() {
        // The drawable is loaded and sized once. Any exception is swallowed, and once drawable is
        // assigned, later calls return it unchanged.
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resourceId);

                drawHeight = emojiSize;
                // Keeps the aspect ratio at the text height: a 60x40 image with emojiSize 30 gets
                // width 60*30/40 = 45.
                drawWidth = drawable.getIntrinsicWidth() * drawHeight / drawable.getIntrinsicHeight();

                // Mode 1 centres the image in the container: containerHeight 50 and height 30 give
                // an offset of 10. Any other mode uses half the width-height gap, (45-30)/2 = 7 in
                // the example above.
                if (alignment == 1) {
                    verticalOffset = (containerHeight - drawHeight) / 2;
                } else {
                    verticalOffset = (drawWidth - drawHeight) / 2;
                }

                drawable.setBounds(0, verticalOffset, drawWidth, drawHeight + verticalOffset);

            } catch (Exception ignored) {}
        }
        return drawable;
    }

    private Drawable resolveDrawable() {
        // getDrawable keeps a strong reference in drawable, so a re-fetch after the weak reference
        // clears returns the same instance.
        if (cachedDrawable == null || cachedDrawable.get() == null) {
            cachedDrawable = new WeakReference<>(getDrawable());
        }
        return cachedDrawable.get();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = resolveDrawable();
        canvas.save();
        // Default bottom alignment moves the image so the bottom of its bounds lands on the line
        // bottom.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == 1) {
            // Centre mode with line top 0, bottom 40, height 30 and offset 10 gives 20-15-10 = -5,
            // so the image spans 5..35 and is centred on 20.
            transY = top + (bottom - top) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2 - verticalOffset;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
