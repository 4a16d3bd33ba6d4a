/*
 * Resolves the src of an HTML img tag, given as a decimal drawable resource id, to a drawable
 * sized at its intrinsic width and height, for use with Html.fromHtml.
 */
package app.chat.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.core.content.ContextCompat;

public class ResourceImageGetter implements Html.ImageGetter {

    private Context context;

    public ResourceImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A non-numeric source throws NumberFormatException.
        int id = Integer.parseInt(source);
        Drawable drawable = ContextCompat.getDrawable(context, id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
