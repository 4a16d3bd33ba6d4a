/*
 * Implements the image loader interface on top of Glide. load picks a drawable request builder,
 * with or without cross-fade, and applyRequest turns each ImageRequest option into builder calls
 * in a fixed order: source, transforms, caching, listener, disk strategy, placeholder and error,
 * size, then target. fetchFile instead downloads the source with a blocking call and returns the
 * file Glide cached. pause and clear only log through LoaderLogs.
 */
package app.glide.transform;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import g.w.imageloader.ImageRequest;
import g.w.imageloader.Loader;
import g.w.imageloader.LoaderLogs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.File;

public class PictureLoader implements Loader {

    @Override
    public File fetchFile(ImageRequest request) {
        // get() blocks the calling thread until the download ends; if anything throws, the trace
        // is printed and null is returned instead of an exception.
        File cacheFile = null;
        try {
            // Integer.MIN_VALUE asks for the original size
            cacheFile =
                    Glide.with(request.getContext())
                            .downloadOnly()
                            .load(request.getUrl())
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheFile;
    }

    @Override
    public void load(final ImageRequest request) {
        // Both branches start from the same Glide.with(context).asDrawable() builder and share
        // applyRequest; a cross-fade request adds the drawable cross-fade transition.
        if (request.isCrossFade()) {
            applyRequest(request, Glide.with(request.getContext()).asDrawable()
                    .transition(DrawableTransitionOptions.withCrossFade()));
        } else {
            applyRequest(request, Glide.with(request.getContext()).asDrawable());
        }
    }

    /**
     * Glide options return a builder, which is reassigned at most steps. A later setting of the
     * same kind replaces an earlier one, e.g. a disk strategy from the priority switch replaces
     * the NONE set for forceReload.
     */
    public <T> void applyRequest(ImageRequest request, RequestBuilder<T> requestBuilder) {

        // Source precedence is the model object, then a non-empty URL, then the error resource id
        // itself as the image, so a request with neither still loads something.
        if (request.getModel() != null) {
            requestBuilder = requestBuilder.load(request.getModel());
        } else if (!TextUtils.isEmpty(request.getUrl())) {
            requestBuilder = requestBuilder.load(request.getUrl());
        } else {
            requestBuilder = requestBuilder.load(request.getErrorResId());
        }
        if (request.isCenterCrop()) {
            requestBuilder = requestBuilder.centerCrop();
        }
        if (request.isDontAnimate()) {
            requestBuilder = requestBuilder.dontAnimate();
        }
        if (request.getTransformation() != null) {
            requestBuilder =
                    requestBuilder.transform(
                            new TransformFactory().createTransform(request.getTransformation()));
        }

        if (request.isSkipCache()) {
            requestBuilder = requestBuilder.skipMemoryCache(true);
        }
        if (request.isForceReload()) {
            requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // The raw cast lets the Drawable cross-fade options be applied to a builder typed by the
        // generic T.
        if (request.isCircular()) {
            ((RequestBuilder) requestBuilder).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()));
        }
        // A positive multiplier also loads a thumbnail at that fraction of the target size, e.g.
        // 0.25; zero or a negative value skips it.
        if (request.getSizeMultiplier() > 0) {
            requestBuilder.thumbnail(request.getSizeMultiplier());
        }
        // Always called, so a noRetry of false explicitly allows source loads, and true limits the
        // request to cached data.
        requestBuilder.onlyRetrieveFromCache(request.isNoRetry());

        // The listener returns Glide's handled flag: true from onLoadFailed keeps Glide from
        // showing the error image, and true from onResourceReady keeps the resource off the
        // target, so the filter decides both.
        if (request.getFilter() != null) {
            requestBuilder =
                    requestBuilder.listener(
                            new RequestListener<T>() {
                                @Override
                                public boolean onLoadFailed(
                                        @Nullable GlideException e,
                                        Object model,
                                        Target<T> target,
                                        boolean isFirstResource) {
                                    return request.getFilter().isActive();
                                }

                                @Override
                                public boolean onResourceReady(
                                        T resource,
                                        Object model,
                                        Target<T> target,
                                        DataSource dataSource,
                                        boolean isFirstResource) {
                                    return request.getFilter().matches(resource);
                                }
                            });
        }

        // Codes 1 to 5 select a disk cache strategy; any other value keeps whatever was set
        // earlier, such as NONE from forceReload.
        switch (request.getPriority()) {
            case 1:
                requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case 2:
                requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case 3:
                requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case 4:
                requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case 5:
                requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
        }
        // A placeholder or error Drawable takes precedence over the matching resource id.
        if (request.getPlaceholderDrawable() != null) {
            requestBuilder =
                    requestBuilder.placeholder(request.getPlaceholderDrawable()); // Drawable占位符
        } else {
            requestBuilder =
                    requestBuilder.placeholder(request.getPlaceholderResId()); // 加载成功之前占位图
        }
        if (request.getFallbackDrawable() != null) {
            requestBuilder = requestBuilder.error(request.getFallbackDrawable()); // 加载失败后显示的图
        } else {
            requestBuilder = requestBuilder.error(request.getErrorResId()); // 加载失败后显示的图
        }

        // The override applies only when both dimensions are positive; a single positive side is
        // ignored.
        if (request.getOverrideWidth() > 0 && request.getOverrideHeight() > 0) {
            requestBuilder.override(request.getOverrideWidth(), request.getOverrideHeight()); // 设置图片大小
        }

        // An ImageView wins over a custom target; with neither, the builder is configured but no
        // load starts.
        if (request.getImageView() != null) {
            requestBuilder.into(request.getImageView());
        } else if (request.getTarget() != null) {
            requestBuilder.into(request.getTarget());
        }
    }

    @Override
    public String name() {
        return PictureLoader.class.getSimpleName();
    }

    @Override
    public void pause(Context context) {
        LoaderLogs.logPause(this, context);
    }

    @Override
    public void clear() {
        LoaderLogs.logClearCache(this);
    }
}
