// Stand-in for BadgeView 1.1.x (q.rorbin.badgeview), not served by Maven Central: only what this app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A red badge (a number, a text, or a dot for empty text) over a target view, drawn in the target's overlay so
 * the target stays where it is in its layout. Binding a new badge to a target replaces the old one.
 */
public class QBadgeView extends View implements Badge {

    private static final Map<View, QBadgeView> BOUND = new WeakHashMap<>();

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable drawable = new BadgeDrawable();
    private final OnLayoutChangeListener boundsUpdater =
            (v, l, t, r, b, ol, ot, or, ob) -> drawable.setBounds(0, 0, r - l, b - t);
    private View target;
    private String badgeText;
    private boolean showShadow = true;
    private float padding;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        padding = px(5, TypedValue.COMPLEX_UNIT_DIP);
        offsetX = offsetY = px(1, TypedValue.COMPLEX_UNIT_DIP);
    }

    /** Shows this badge over the target (replacing a badge bound to it before). */
    public Badge bindTarget(View target) {
        unbind();
        QBadgeView previous = BOUND.get(target);
        if (previous != null) previous.unbind();
        this.target = target;
        BOUND.put(target, this);
        // This stub draws the badge in the target's overlay and leaves the layout unchanged. The
        // library instead takes the target out of its parent and puts it back wrapped in a
        // container that also holds the badge view.
        target.getOverlay().add(drawable);
        drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener(boundsUpdater);
        return this;
    }

    private void unbind() {
        if (target == null) return;
        target.getOverlay().remove(drawable);
        target.removeOnLayoutChangeListener(boundsUpdater);
        BOUND.remove(target);
        target = null;
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private Badge changed() {
        drawable.invalidateSelf();
        if (target != null) target.invalidate();
        return this;
    }

    /** Positive: the number (99+ above 99); 0: hidden; negative: a dot. */
    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeText = badgeNum > 99 ? "99+" : badgeNum > 0 ? String.valueOf(badgeNum) : badgeNum < 0 ? "" : null;
        return changed();
    }

    /** null: hidden; "": a dot. */
    @Override
    public Badge setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        return changed();
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        return changed();
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        return changed();
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textPaint.setColor(color);
        return changed();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        return changed();
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? px(padding, TypedValue.COMPLEX_UNIT_DIP) : padding;
        return changed();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        return changed();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(offsetX, TypedValue.COMPLEX_UNIT_DIP) : offsetX;
        this.offsetY = isDpValue ? px(offsetY, TypedValue.COMPLEX_UNIT_DIP) : offsetY;
        return changed();
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored in this stub, so the badge always disappears at once,
        // whereas the library's QBadgeView plays its explosion animation when animate is true.
        setBadgeText(null);
    }

    private final class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            if (badgeText == null) return;
            Rect area = getBounds();
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            float height = badgeText.isEmpty() ? padding * 2 : textHeight + padding;
            float width = badgeText.isEmpty() ? height : Math.max(height, textPaint.measureText(badgeText) + padding * 2);
            Rect badge = new Rect();
            Gravity.apply(badgeGravity, (int) width, (int) height, area, (int) offsetX, (int) offsetY, badge,
                    target != null ? target.getLayoutDirection() : View.LAYOUT_DIRECTION_LTR);
            if (showShadow) backgroundPaint.setShadowLayer(height / 8f, 0, height / 16f, 0x55000000);
            else backgroundPaint.clearShadowLayer();
            canvas.drawRoundRect(new RectF(badge), height / 2f, height / 2f, backgroundPaint);
            if (!badgeText.isEmpty()) {
                canvas.drawText(badgeText, badge.exactCenterX(), badge.exactCenterY() - (fm.ascent + fm.descent) / 2f,
                        textPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            backgroundPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            backgroundPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
