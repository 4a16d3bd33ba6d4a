package com.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Loads a picture from a URL into an ImageView, with a placeholder while loading and on failure. */
public class ImageLoader {

    public static void displayImage(Context context, String url, ImageView view, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** cache and cornerRadius are hints of the older loader; the picture is shown as it is. */
    public static void displayImage(Context context, String url, ImageView view, boolean cache, float cornerRadius, int placeholder) {
        displayImage(context, url, view, placeholder);
    }

    public static void load(Context context, String url, ImageView view, int placeholder) {
        displayImage(context, url, view, placeholder);
    }
}
