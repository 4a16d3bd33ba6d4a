// Stand-in for WheelView 4.x (com.contrarywind, part of Android-PickerView), not served by Maven Central: only what this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel: the adapter's items in rows, the centre row between two divider lines is the current item.
 * Dragging or flinging scrolls it; it then settles on the nearest row and tells the OnItemSelectedListener.
 */
public class WheelView extends View {

    /** FILL: dividers across the whole width; WRAP: only under the text. */
    public enum DividerType { FILL, WRAP }


    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean centerLabel = true;
    private boolean cyclic;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int gravity = Gravity.CENTER;
    private int visibleItems = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private VelocityTracker velocityTracker;
    /** Scroll position in px: row i is centred at i * itemHeight. */
    private float position;
    private int selected;
    private float downY;
    private float lastY;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to the View constructor, so the wheel ignores any wheel settings given in
     * the layout XML. The library's WheelView reads its gravity, text size, colours, line spacing
     * and divider type from the layout. Here those must be set through the setters, or the
     * defaults below apply.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        setTextSize(18);
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(Math.max(0, Math.min(selected, count() - 1)));
        requestLayout();
    }

    public final void setCurrentItem(int index) {
        scroller.forceFinished(true);
        selected = index;
        position = index * itemHeight();
        invalidate();
    }

    /** The row at the centre. */
    public final int getCurrentItem() {
        int n = count();
        if (n == 0) return 0;
        int index = Math.round(position / itemHeight());
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** true: the label is drawn once, beside the centre row; false: after every row. */
    public void isCenterLabel(boolean isCenterLabel) {
        centerLabel = isCenterLabel;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            setCurrentItem(getCurrentItem());
            requestLayout();
        }
    }

    /** How many rows show; an even count is made odd so one row sits at the centre. */
    public void setItemsVisibleCount(int count) {
        visibleItems = Math.max(1, count | 1);
        requestLayout();
    }

    // ---- internals ----

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                : String.valueOf(item);
        return label != null && !centerLabel ? text + label : text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) widest = Math.max(widest, paint.measureText(itemText(i)));
        if (label != null && centerLabel) widest += paint.measureText(label);
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + (int) paint.getTextSize();
        int height = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float widest = 0;
        for (int i = 0; i < n; i++) widest = Math.max(widest, paint.measureText(itemText(i)));
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float textX;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
            paint.setTextAlign(Paint.Align.LEFT);
            textX = left;
        } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            paint.setTextAlign(Paint.Align.RIGHT);
            textX = right;
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            textX = (left + right) / 2f;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int first = (int) Math.floor(position / h);
        float frac = position - first * h;
        int half = visibleItems / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = first + k;
            if (n == 0) break;
            if (cyclic) index = ((index % n) + n) % n;
            else if (index < 0 || index >= n) continue;
            // Every row is drawn at full size and evenly spaced, one itemHeight apart. The
            // library's wheel instead draws rows as if on a turning cylinder, squeezing and
            // shrinking them the farther they are from the centre.
            float y = centerY + k * h - frac;
            boolean center = Math.abs(y - centerY) < h / 2f;
            paint.setColor(center ? textColorCenter : textColorOut);
            canvas.drawText(itemText(index), textX, y + baselineShift, paint);
        }
        if (label != null && centerLabel) {
            float textRight = paint.getTextAlign() == Paint.Align.LEFT ? left + widest
                    : paint.getTextAlign() == Paint.Align.RIGHT ? right : (left + right + widest) / 2f;
            paint.setColor(textColorCenter);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, Math.min(textRight, right - paint.measureText(label)), centerY + baselineShift, paint);
        }
        paint.setColor(dividerColor);
        float dividerLeft = left, dividerRight = right;
        if (dividerType == DividerType.WRAP) {
            dividerLeft = Math.max(left, (left + right - widest) / 2f - h / 4f);
            dividerRight = Math.min(right, (left + right + widest) / 2f + h / 4f);
        }
        canvas.drawLine(dividerLeft, centerY - h / 2f, dividerRight, centerY - h / 2f, paint);
        canvas.drawLine(dividerLeft, centerY + h / 2f, dividerRight, centerY + h / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastY = y;
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(y - downY) > touchSlop) moved = true;
                position = clamp(position - (y - lastY));
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!moved) {
                    // a tap on another row brings that row to the centre
                    int rows = Math.round((y - getHeight() / 2f) / itemHeight());
                    settleAt(Math.round(position / itemHeight()) + rows);
                } else if (Math.abs(velocity) > minFling) {
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * itemHeight());
                    scroller.fling(0, (int) position, 0, (int) -velocity, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    settleAt(Math.round(position / itemHeight()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clamp(float value) {
        return cyclic ? value : Math.max(0, Math.min(value, (count() - 1) * itemHeight()));
    }

    private void settleAt(int row) {
        float target = clamp(row * itemHeight());
        scroller.startScroll(0, (int) position, 0, Math.round(target - position), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY();
            if (scroller.isFinished()) onScrollFinished();
            else postInvalidateOnAnimation();
            invalidate();
        }
    }

    private void onScrollFinished() {
        float rowPosition = clamp(Math.round(position / itemHeight()) * itemHeight());
        if (Math.abs(rowPosition - position) > 1) {
            settleAt(Math.round(position / itemHeight()));
            return;
        }
        int index = getCurrentItem();
        position = index * itemHeight();
        if (index != selected) {
            selected = index;
            // told after the draw pass that ended the scroll, so the listener may relayout other wheels
            if (onItemSelectedListener != null) post(() -> onItemSelectedListener.onItemSelected(index));
        }
    }
}
