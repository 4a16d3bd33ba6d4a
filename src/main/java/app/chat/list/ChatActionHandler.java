/*
 * Computes its pixel values once, in the constructor, from the display metrics of the
 * ViewResources base, and returns fixed constants for the rest. Many getters are aliases of the
 * same field or constant, so changing a value at its source changes every alias.
 */
package app.chat.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.imkit.ui.ViewResources;

/**
 * Look of the chat rows, handed to every cell through bindPayload: avatar size, the share of the
 * screen width a bubble may take (getMaxBubbleWidth() * getScale()), bubble line spacing, and the
 * padding, colour and size of notice texts.
 */
public class ChatActionHandler extends ViewResources {
    private final int avatarSize;
    private final int padding;
    private final float scale;

    public ChatActionHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 40 dp and 8 dp are converted to pixels for the current density and truncated. At density
        // 2.75, 40 dp is 110 px and 8 dp is 22 px.
        avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        // scale holds the screen width in pixels, not a factor. On a screen 1080 pixels wide, the
        // 0.6 ratio gives bubbles at most 648 px.
        scale = metrics.widthPixels;
    }

    public int getWidth() {
        return avatarSize;
    }

    public int getHeight() {
        return avatarSize;
    }

    public float getMaxBubbleWidth() {
        return 0.6f;
    }

    public float getScale() {
        return scale;
    }

    public float getLineSpacingExtra() {
        return 0f;
    }

    public float getLineSpacingMultiplier() {
        return 1f;
    }

    public int getPadding() {
        return padding;
    }

    public int getTextColor() {
        return Color.GRAY;
    }

    public float getTextSize() {
        return 12f;
    }

    // The cells read the same values under several names.

    public int getAvatarWidth() {
        return getWidth();
    }

    public int getAvatarHeight() {
        return getHeight();
    }

    public float getScreenWidth() {
        // getScreenWidth and getContentWidth both return the full screen width, without
        // subtracting padding or avatar.
        return scale;
    }

    public float getContentWidth() {
        return scale;
    }

    public float getMaxWidthRatio() {
        return getMaxBubbleWidth();
    }

    public float getMessageMaxWidthRatio() {
        return getMaxBubbleWidth();
    }

    public float getMessageWidthRatio() {
        return getMaxBubbleWidth();
    }

    public float getWidthRatio() {
        return getMaxBubbleWidth();
    }

    public Drawable getSendProgressDrawable() {
        // Both progress getters load the same platform drawable.
        return getResourceDrawable(android.R.drawable.progress_indeterminate_horizontal);
    }

    public Drawable getSendIndeterminateDrawable() {
        return getResourceDrawable(android.R.drawable.progress_indeterminate_horizontal);
    }
}
