/*
 * Helpers over the ImageRequest builder that load a URL or file into an ImageView with placeholder
 * and error images. Most variants check for an empty URL or missing file first and set the
 * fallback image directly instead of starting a request. The ratio variants add a fixed-size
 * transformation built from the given aspect ratio.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;

import java.io.File;

public class ImageLoaderUtils {

    /**
     * The placeholder shows while loading and errorId after a failed load; unlike the variants
     * below, an empty URL is passed to the loader unchecked.
     */
    public static void loadImageWithPlaceholders(Context ctx, String url, int placeholderId, int errorId, ImageView iv) {
        ImageRequest.with(ctx)
                .url(url)
                .placeholderResId(placeholderId)
                .errorResId(errorId)
                .into(iv);
    }

    /**
     * Configures no placeholder or error image, and does not check for an empty URL.
     */
    public static void loadImage(Context ctx, String url, ImageView iv) {
        ImageRequest.with(ctx)
                .url(url)
                .into(iv);
    }

    public static void loadImageOrPlaceholder(Context ctx, String url, ImageView iv, int placeholderId) {
        // A null or empty URL skips the request and shows the placeholder at once; the same
        // resource also serves as the error image.
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(placeholderId);
        } else {
            ImageRequest.with(ctx)
                    .url(url)
                    .placeholderResId(placeholderId)
                    .errorResId(placeholderId)
                    .into(iv);
        }
    }

    public static void loadFileImage(Context ctx, File file, ImageView iv, boolean autoResize, float ratio, Drawable placeholder, Drawable errorImg) {
        // Only an existing file is loaded; a null or missing file shows errorImg immediately. Here
        // errorImg is given as the fallback drawable, not an error drawable.
        if (file != null && file.exists()) {
            ImageRequest.with(ctx)
                    .model(file)
                    .placeholderDrawable(placeholder)
                    .fallbackDrawable(errorImg)
                    .transformation(new Transformation.TransformationBuilder().setFixedSize(true).setRatio(ratio).build())
                    .into(iv);
        } else {
            iv.setImageDrawable(errorImg);
        }
    }

    /**
     * Same as loadImageOrPlaceholder, plus a fixed-size transformation built from ratio.
     */
    public static void loadRoundedImage(Context ctx, String url, ImageView iv, boolean autoResize, float ratio, int placeholderId) {
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(placeholderId);
        } else {
            ImageRequest.with(ctx)
                    .url(url)
                    .placeholderResId(placeholderId)
                    .errorResId(placeholderId)
                    .transformation(new Transformation.TransformationBuilder().setFixedSize(true).setRatio(ratio).build())
                    .into(iv);
        }
    }

    /**
     * Adds overrideSize(width, height) on top of the ratio transformation, both applied to the
     * same request.
     */
    public static void loadImageWithSize(Context ctx, String url, ImageView iv, boolean autoResize, float ratio, int placeholderId, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(placeholderId);
        } else {
            ImageRequest.with(ctx)
                    .url(url)
                    .placeholderResId(placeholderId)
                    .errorResId(placeholderId)
                    .overrideSize(width, height)
                    .transformation(new Transformation.TransformationBuilder().setFixedSize(true).setRatio(ratio).build())
                    .into(iv);
        }
    }

    public static void loadImageOrDrawable(Context ctx, String url, ImageView iv, boolean autoResize, float ratio, Drawable placeholder, Drawable errorImg) {
        // An empty URL shows errorImg, not the placeholder, without starting a request.
        if (TextUtils.isEmpty(url)) {
            iv.setImageDrawable(errorImg);
        } else {
            ImageRequest.with(ctx)
                    .url(url)
                    .placeholderDrawable(placeholder)
                    .fallbackDrawable(errorImg)
                    .transformation(new Transformation.TransformationBuilder().setFixedSize(true).setRatio(ratio).build())
                    .into(iv);
        }
    }
}
