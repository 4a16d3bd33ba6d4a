/*
 * Base for view helpers that keeps the context, attributes and resources given at construction and
 * offers short lookups for colours, dimensions and drawables.
 */
package app.imkit.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public abstract class ViewResources {
    public Context context;
    public Resources resources;
    public AttributeSet attrs;

    public ViewResources(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
        resources = context.getResources();
    }

    public final int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Returns the dimension converted to whole pixels for the current display density.
     */
    public final int getDimensionSize(@DimenRes int id) {
        return resources.getDimensionPixelSize(id);
    }

    /**
     * Goes through the context, so the context's theme applies to the drawable.
     */
    public final Drawable getContextDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * Goes straight to the Resources captured in the constructor, without any theme.
     */
    public final Drawable getResourceDrawable(@DrawableRes int id) {
        return resources.getDrawable(id);
    }
}
