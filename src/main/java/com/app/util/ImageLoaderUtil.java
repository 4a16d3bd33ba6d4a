/*
 * Thin wrappers over Glide that load an image into an ImageView from a URL or a local file, with
 * placeholder and error images and optional rounded corners through RoundTransform. Most variants
 * check their input first and set the fallback image directly when it is empty or absent, so no
 * request is started in that case.
 */
package com.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvonia.view.image.RoundTransform;

import java.io.File;

public class ImageLoaderUtil {

    /**
     * Unlike the variants below, this one passes the URL to Glide unchecked.
     */
    public static void loadImage(Context context, String url, int placeHolder, int errResId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeHolder).error(errResId).into(imageView);
    }

    public static void loadImageByPicasso(Context context, String url, ImageView imageView, int defaultResId) {
        // An empty URL sets the default image right away and starts no Glide request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
        } else {
            Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
        }
    }


    /**
     * The radius is truncated to int before it reaches RoundTransform, so 7.9f becomes 7.
     */
    public static void loadImageByPicasso2Round(Context context, String url, ImageView imageView,
                                                boolean isRound, float raduis, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
        } else {
            Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).transform(new
                    RoundTransform(context, (int) raduis)).into(imageView);
        }
    }

    public static void loadImageByPicasso2Round(Context context, String url, ImageView imageView,
                                                boolean isRound, float raduis, int defaultResId, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
        } else {
            // override makes Glide decode at width x height pixels, and the rounding is then
            // applied at that size.
            Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).override(width, height).transform(new
                    RoundTransform(context, (int) raduis)).into(imageView);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageByPicasso2Round(Context context, String url, ImageView imageView,
                                                boolean isRound, float raduis, Drawable placeHolder, Drawable error) {
        // An empty URL shows the error drawable, not the placeholder.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(error);
        } else {
            Glide.with(context).load(url).placeholder(placeHolder).error(error).transform(new
                    RoundTransform(context, (int) raduis)).into(imageView);
        }
    }

    /**
     * 加载本地文件图片，文件不存在时显示error
     */
    public static void loadImageByPicasso2Round(Context context, File file, ImageView imageView,
                                                boolean isRound, float raduis, Drawable placeHolder, Drawable error) {
        // A null or missing file shows the error drawable without a request; the existence check
        // runs on the calling thread.
        if (file != null && file.exists()) {
            Glide.with(context).load(file).placeholder(placeHolder).error(error).transform(new
                    RoundTransform(context, (int) raduis)).into(imageView);
        } else {
            imageView.setImageDrawable(error);
        }
    }
}
