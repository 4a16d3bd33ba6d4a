/*
 * Draws a bar with evenly spaced ticks and a round thumb, and turns touches into tick indexes. All
 * geometry is worked out on each draw from the current size and padding: left() and right() inset
 * the ends by thumbRadius so the thumb fits at either end, and tickX spaces the ticks evenly
 * between them. Touch events map x to the nearest index through indexAt and pass it to moveTo,
 * which redraws and notifies. The setters only store values, and measuring and drawing pick them
 * up after applay() or the next layout pass.
 */
package com.ralvonia.obnolix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider with a fixed number of ticks (the chat font-size picker). The thumb always
 * rests on a tick; a tap or drag moves it to the nearest tick and, when the tick changes, tells
 * the listener its index (0 = leftmost). Configured by chained setters ended with applay().
 */
public class JKIMFontSliderBar extends View {

    public interface OnSliderBarChangeListener {
        void onIndexChanged(JKIMFontSliderBar sliderBar, int index);
    }

    private int tickCount = 5;
    private float tickHeight = 30f;
    private int barColor = Color.GRAY;
    private float barLineWidth = 3f;
    private int textPadding = 20;
    private int textSize = 20;
    private float thumbRadius = 30f;
    private int thumbColorNormal = Color.WHITE;
    private int thumbColorPressed = Color.WHITE;
    private boolean animation;
    /**
     * Index of the tick the thumb rests on; it starts at the leftmost tick.
     */
    private int thumbIndex;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and it chooses the thumb fill
     * colour.
     */
    private boolean pressed;
    private OnSliderBarChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public JKIMFontSliderBar(Context context) {
        this(context, null);
    }

    public JKIMFontSliderBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKIMFontSliderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JKIMFontSliderBar setTickCount(int tickCount) {
        // tickX and indexAt divide by tickCount - 1, so a single tick would divide by zero.
        if (tickCount < 2) {
            throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
        }
        this.tickCount = tickCount;
        return this;
    }

    public JKIMFontSliderBar setTickHeight(float tickHeight) {
        this.tickHeight = tickHeight;
        return this;
    }

    public JKIMFontSliderBar setBarColor(int barColor) {
        this.barColor = barColor;
        return this;
    }

    public JKIMFontSliderBar setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        return this;
    }

    public JKIMFontSliderBar setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public JKIMFontSliderBar setThumbRadius(float thumbRadius) {
        this.thumbRadius = thumbRadius;
        return this;
    }

    public JKIMFontSliderBar setThumbColorNormal(int color) {
        this.thumbColorNormal = color;
        return this;
    }

    public JKIMFontSliderBar setThumbColorPressed(int color) {
        this.thumbColorPressed = color;
        return this;
    }

    public JKIMFontSliderBar withAnimation(boolean animation) {
        this.animation = animation;
        return this;
    }

    /**
     * Moves the thumb without notifying the listener. Out-of-range indexes are ignored.
     */
    public JKIMFontSliderBar setThumbIndex(int index) {
        // This call does not redraw, so the new position shows only after applay() or another
        // invalidate.
        if (index >= 0 && index < tickCount) {
            this.thumbIndex = index;
        }
        return this;
    }

    public JKIMFontSliderBar setOnSliderBarChangeListener(OnSliderBarChangeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Applies the configuration: re-measures and redraws.
     */
    public void applay() {
        requestLayout();
        invalidate();
    }

    public int getThumbIndex() {
        return thumbIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, or a zero width, the bar takes the full screen width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // Uses the taller of the thumb diameter and the tick, plus textPadding and textSize. With
        // the defaults, max(60, 30) + 20 + 20 = 100 pixels plus the vertical padding.
        int height = (int) (Math.max(thumbRadius * 2, tickHeight) + textPadding + textSize
                + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float barY() {
        // Raises the bar by half of the taller shape so that both the thumb and the ticks end
        // above the bottom padding.
        return getHeight() - getPaddingBottom() - Math.max(thumbRadius, tickHeight / 2);
    }

    private float tickX(int index) {
        // For example, a width of 500 with no padding and radius 30 gives left 30 and right 470.
        // With 5 ticks they are 110 apart, so index 2 sits at x = 250.
        return left() + (right() - left()) * index / (tickCount - 1);
    }

    /**
     * Index of the tick nearest to x, clamped to the bar.
     */
    int indexAt(float x) {
        float step = (right() - left()) / (tickCount - 1);
        // step is zero or less when the view is narrower than the thumb plus padding, or not yet
        // laid out. In that case the current index is kept instead of dividing by it.
        if (step <= 0) {
            return thumbIndex;
        }
        // With left 30 and step 110, x = 300 gives 270 / 110 = 2.45, which rounds to 2. A touch
        // past the right end is clamped to tickCount - 1.
        int index = Math.round((x - left()) / step);
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = barY();
        paint.setColor(barColor);
        paint.setStrokeWidth(barLineWidth);
        canvas.drawLine(left(), y, right(), y, paint);
        for (int i = 0; i < tickCount; i++) {
            float x = tickX(i);
            canvas.drawLine(x, y - tickHeight / 2, x, y + tickHeight / 2, paint);
        }
        // The thumb is filled first and then outlined in the bar colour. The style goes back to
        // FILL afterwards because the same paint is used for the next fill.
        paint.setColor(pressed ? thumbColorPressed : thumbColorNormal);
        canvas.drawCircle(tickX(thumbIndex), y, thumbRadius, paint);
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(tickX(thumbIndex), y, thumbRadius, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // Keeps a scrolling parent from taking over the drag once it has started on the
                // slider.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(indexAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(indexAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                // The release point also snaps, so letting go beyond either end lands on the end
                // tick.
                moveTo(indexAt(event.getX()));
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the thumb to index and tells the listener when the index changed.
     */
    public void moveTo(int index) {
        // A same-index move still redraws so that a change in the pressed colour shows, but the
        // listener hears only about real changes.
        if (index == thumbIndex) {
            invalidate();
            return;
        }
        thumbIndex = index;
        invalidate();
        // thumbIndex is already updated here, so getThumbIndex() inside the callback returns the
        // new index.
        if (listener != null) {
            listener.onIndexChanged(this, index);
        }
    }
}
