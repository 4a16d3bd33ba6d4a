/*
 * Static drawing helpers: numeric clamp and linear mapping, dp-to-pixel conversion, and rendering
 * a bitmap or vector drawable into a Bitmap of a given size. scaleDrawable chains toBitmap, a
 * filtered rescale and a new BitmapDrawable.
 */
package app.image.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.annotation.RequiresApi;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class DrawableUtils {

    /**
     * Limits x to [min, max]; clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0. If min exceeds
     * max, the result is always max.
     */
    public static double clamp(double x, double min, double max) {
        return Math.min(Math.max(x, min), max);
    }

    /**
     * Scales dp by the display density of the context's resources, so 10 dp on a density-2 screen
     * gives 20 px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    // Maps x from the range [x0, x1] onto the range [y0, y1].
    public static double lerp(double x, double x0, double x1, double y0, double y1) {
        // For example lerp(5, 0, 10, 100, 200) gives 150. Equal x0 and x1 divide by zero, giving
        // an infinite or NaN double.
        return y0 + (x - x0) / (x1 - x0) * (y1 - y0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Bitmap toBitmap(Drawable drawable, int width, int height) {
        // A BitmapDrawable returns its own bitmap at its own size, ignoring width and height.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat) {
            return animatedToBitmap((VectorDrawableCompat) drawable, width, height);
        } else if (drawable instanceof VectorDrawable) {
            return vectorToBitmap((VectorDrawable) drawable, width, height);
        } else {
            // Any other drawable type, including null, ends here.
            throw new IllegalArgumentException("Unsupported drawable type");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap vectorToBitmap(VectorDrawable vectorDrawable, int width, int height) {
        // Draws into a new ARGB_8888 bitmap; bounds match the canvas so the vector fills the
        // requested size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap animatedToBitmap(VectorDrawableCompat drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Drawable scaleDrawable(Context context, Drawable drawable, int width,
                                         int height) {
        // Vector drawables already come back at width by height; a BitmapDrawable's bitmap is
        // resized here with filtering.
        Bitmap bitmap = toBitmap(drawable, width, height);
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return new BitmapDrawable(context.getResources(), bitmapScaled);
    }

}
