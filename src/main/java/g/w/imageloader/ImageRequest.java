/*
 * Holds every option of one image load as a snapshot taken from ImageRequestBuilder. Callers get a
 * builder through with(context) and chain setters that store values on the builder and return it.
 * They finish with into, intoTarget or downloadFile. Each finishing call builds an ImageRequest by
 * copying the builder fields through the builder's static getters. It then hands the request to
 * the LoaderManager singleton, which picks a registered Loader by the request's signature, or else
 * by the default name. The request exposes only getters, so loaders read the options but nothing
 * changes them once built.
 */
package g.w.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Read-only once built. A builder reused after into or intoTarget still carries its earlier
 * values, including the view or target, into the next request.
 */
public final class ImageRequest {

    private String url;
    @DrawableRes
    private int placeholderResId;
    private Drawable placeholderDrawable;
    @DrawableRes
    private int cornerRadius;
    private Drawable fallbackDrawable;
    private boolean dontAnimate;
    private Context context;
    /**
     * Plain int with no range check here; only the loader that reads it gives it meaning.
     */
    private int priority;
    private boolean centerCrop;
    private boolean skipCache;
    private boolean forceReload;//强制刷新
    private ImageView imageView;
    private Target target;
    /**
     * An empty string counts as absent: LoaderManager uses the signature only when it is non-null
     * with length above 0, else the default name.
     */
    private String signature;//可以指定对那个加载器加载 = 可以传递加载器的名字
    private Transformation transformation;//对图片进行转化
    private LoadCondition filter;
    @DrawableRes
    private int errorResId;
    /**
     * The -1 initializer never survives, because the constructor always overwrites it with the
     * builder value, which is 0 unless overrideSize was called; the same holds for overrideHeight.
     */
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    private boolean crossFade; // 淡入淡出效果的切换
    private boolean noRetry;
    private boolean circular;//圆形
    private float sizeMultiplier = 0f;
    /**
     * Load source of any type, set by model, load or loadFile; it is kept apart from url, and
     * setting one does not clear the other.
     */
    private Object model;

    /**
     * Copies each builder field once, so later builder calls do not reach this request; views,
     * drawables, the target and the transformation are shared references, not copies.
     */
    public ImageRequest(ImageRequestBuilder builder) {
        context = ImageRequestBuilder.getContext(builder);
        url = ImageRequestBuilder.getUrl(builder);
        placeholderResId = ImageRequestBuilder.getPlaceholderResId(builder);
        placeholderDrawable = ImageRequestBuilder.getPlaceholderDrawable(builder);
        cornerRadius = ImageRequestBuilder.getCornerRadius(builder);
        fallbackDrawable = ImageRequestBuilder.getFallbackDrawable(builder);
        dontAnimate = ImageRequestBuilder.isDontAnimate(builder);
        priority = ImageRequestBuilder.getPriority(builder);
        centerCrop = ImageRequestBuilder.isCenterCrop(builder);
        skipCache = ImageRequestBuilder.isSkipCache(builder);
        forceReload = ImageRequestBuilder.isForceReload(builder);
        imageView = ImageRequestBuilder.getImageView(builder);
        target = ImageRequestBuilder.getTarget(builder);
        signature = ImageRequestBuilder.getSignature(builder);
        transformation = ImageRequestBuilder.getTransformation(builder);
        filter = ImageRequestBuilder.getFilter(builder);
        errorResId = ImageRequestBuilder.getErrorResId(builder);
        model = ImageRequestBuilder.getModel(builder);
        noRetry = ImageRequestBuilder.isNoRetry(builder);
        overrideWidth = ImageRequestBuilder.getOverrideWidth(builder);
        overrideHeight = ImageRequestBuilder.getOverrideHeight(builder);
        crossFade = ImageRequestBuilder.isCrossFade(builder);
        sizeMultiplier = ImageRequestBuilder.getSizeMultiplier(builder);
        circular = ImageRequestBuilder.isCircular(builder);
    }

    /**
     * Sets blue as the default name, then stores the loader under its own name(). Requests without
     * a signature reach this loader only if blue equals loader.name() or the loader is also stored
     * under blue, as registerWithName does.
     */
    public static void registerLoader(String blue, Loader loader) {
        LoaderManager.getInstance()
                .setDefaultName(blue)
                .register(loader);
    }

    /**
     * 获取建造者
     */
    public static ImageRequestBuilder with(Context context) {
        // Each call returns a fresh builder holding only the context; every other option starts at
        // its zero, false or null default.
        return new ImageRequestBuilder(context);
    }

    public boolean isSkipCache() {
        return skipCache;
    }

    public Context getContext() {
        return context;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isDontAnimate() {
        return dontAnimate;
    }

    public Drawable getFallbackDrawable() {
        return fallbackDrawable;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean isForceReload() {
        return forceReload;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public Object getModel() {
        return model;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isCircular() {
        return circular;
    }

    public boolean isNoRetry() {
        return noRetry;
    }

    public LoadCondition getFilter() {
        return filter;
    }

    public String getSignature() {
        return signature;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Target getTarget() {
        return target;
    }

    public Transformation getTransformation() {
        return transformation;
    }





    public String getUrl() {
        return url;
    }


    /**
     * Y is the target type for intoTarget. The chaining methods return the raw type, so after
     * chaining intoTarget accepts any Target.
     */
    public static final class ImageRequestBuilder<Y extends Target> {
        private Context context;
        private String url;
        @DrawableRes
        private int placeholderResId;
        private Drawable placeholderDrawable;
        @DrawableRes
        private int cornerRadius;
        private Drawable fallbackDrawable;
        private boolean dontAnimate;
        private int priority;
        private boolean centerCrop;
        private boolean skipCache;
        private boolean forceReload;
        private ImageView imageView;
        /**
         * Typed by Y so that intoTarget accepts the declared target type; the static getTarget
         * widens it back to Target when the request copies it.
         */
        private Y target;
        private String signature;
        private Transformation transformation;
        private LoadCondition filter;
        @DrawableRes
        private int errorResId;
        /**
         * Starts at 0, not -1; overrideSize sets width and height together.
         */
        private int overrideWidth;
        private int overrideHeight;
        private boolean crossFade;
        private boolean noRetry;
        private Object model;
        private boolean circular;
        private float sizeMultiplier = 0f;

        public ImageRequestBuilder(Context context) {
            this.context = context;
        }

        /**
         * The static getters below let the ImageRequest constructor read builder state; they take
         * the raw builder type so a builder of any Y can be passed.
         */
        public static Context getContext(ImageRequestBuilder builder) {
            return builder.context;
        }

        public static String getUrl(ImageRequestBuilder builder) {
            return builder.url;
        }

        public static int getPlaceholderResId(ImageRequestBuilder builder) {
            return builder.placeholderResId;
        }

        public static Drawable getPlaceholderDrawable(ImageRequestBuilder builder) {
            return builder.placeholderDrawable;
        }

        public static int getCornerRadius(ImageRequestBuilder builder) {
            return builder.cornerRadius;
        }

        public static Drawable getFallbackDrawable(ImageRequestBuilder builder) {
            return builder.fallbackDrawable;
        }

        public static boolean isDontAnimate(ImageRequestBuilder builder) {
            return builder.dontAnimate;
        }

        public static int getPriority(ImageRequestBuilder builder) {
            return builder.priority;
        }

        public static boolean isCenterCrop(ImageRequestBuilder builder) {
            return builder.centerCrop;
        }

        public static boolean isSkipCache(ImageRequestBuilder builder) {
            return builder.skipCache;
        }

        public static boolean isForceReload(ImageRequestBuilder builder) {
            return builder.forceReload;
        }

        public static ImageView getImageView(ImageRequestBuilder builder) {
            return builder.imageView;
        }

        public static Target getTarget(ImageRequestBuilder builder) {
            return builder.target;
        }

        public static String getSignature(ImageRequestBuilder builder) {
            return builder.signature;
        }

        public static Transformation getTransformation(ImageRequestBuilder builder) {
            return builder.transformation;
        }

        public static LoadCondition getFilter(ImageRequestBuilder builder) {
            return builder.filter;
        }

        public static int getErrorResId(ImageRequestBuilder builder) {
            return builder.errorResId;
        }

        public static int getOverrideWidth(ImageRequestBuilder builder) {
            return builder.overrideWidth;
        }

        public static int getOverrideHeight(ImageRequestBuilder builder) {
            return builder.overrideHeight;
        }

        public static boolean isCrossFade(ImageRequestBuilder builder) {
            return builder.crossFade;
        }

        public static boolean isNoRetry(ImageRequestBuilder builder) {
            return builder.noRetry;
        }

        public static boolean isCircular(ImageRequestBuilder builder) {
            return builder.circular;
        }

        public static float getSizeMultiplier(ImageRequestBuilder builder) {
            return builder.sizeMultiplier;
        }

        public static Object getModel(ImageRequestBuilder builder) {
            return builder.model;
        }

        public ImageRequestBuilder crossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public ImageRequestBuilder priority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * One-way flags: centerCrop, dontAnimate, forceReload and skipCache can be switched on,
         * but no builder method switches them off again.
         */
        public ImageRequestBuilder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public ImageRequestBuilder dontAnimate() {
            this.dontAnimate = true;
            return this;
        }

        /**
         * Builds the request and returns the chosen loader's fetchFile result directly, so any
         * blocking inside fetchFile happens on the caller's thread. It returns null when no loader
         * is stored under the selected name, and LoaderManager throws a RuntimeException when no
         * loader is registered at all.
         */
        public File downloadFile() {
            ImageRequest request = new ImageRequest(this);
            return LoaderManager.getInstance().getFile(request);
        }

        public ImageRequestBuilder cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public ImageRequestBuilder fallbackDrawable(Drawable fallbackDrawable) {
            this.fallbackDrawable = fallbackDrawable;
            return this;
        }

        public ImageRequestBuilder forceReload() {
            this.forceReload = true;
            return this;
        }

        /**
         * 就是buider设计模式构建imageRequest 让imageRequest加载
         */
        public void into(ImageView imageView) {
            // Must be stored before the request is built, because the constructor copies the view
            // from the builder.
            this.imageView = imageView;
            // 把我们创建的 参数构件一个request 委托给了 LoaderManager 来实现我们图片的加载
            ImageRequest request = new ImageRequest(this);
            // With no loaders registered LoaderManager throws a RuntimeException; with loaders
            // registered but none under the selected name, the request is dropped without error.
            LoaderManager.getInstance().load(request);

        }

        public void intoTarget(Y imageTarget) {
            // Kept on the builder afterwards, so a later into on the same builder sends a request
            // that holds both this target and the view.
            this.target = imageTarget;

            // 通过图片加载管理。
            ImageRequest request = new ImageRequest(this);
            LoaderManager.getInstance().load(request);
        }

        public ImageRequestBuilder errorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }



        /**
         * Last call wins: load and loadFile also write here, so a File from loadFile replaces any
         * earlier model.
         */
        public ImageRequestBuilder model(Object model) {
            this.model = model;
            return this;
        }

        /**
         * Independent of model; a request can carry a url and a model at once, and the loader
         * decides which to use.
         */
        public ImageRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ImageRequestBuilder filter(LoadCondition loadFilter) {
            this.filter = loadFilter;
            return this;
        }

        public ImageRequestBuilder signature(String loadSignature) {
            this.signature = loadSignature;
            return this;
        }

        /**
         * No validation; both values are passed to the loader as given.
         */
        public ImageRequestBuilder overrideSize(int overrideWidth, int overrideHeight) {
            this.overrideWidth = overrideWidth;
            this.overrideHeight = overrideHeight;
            return this;
        }

        public ImageRequestBuilder placeholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }


        public ImageRequestBuilder placeholderDrawable(Drawable placeholderDrawable) {
            this.placeholderDrawable = placeholderDrawable;
            return this;
        }

        public ImageRequestBuilder circular(boolean circular) {
            this.circular = circular;
            return this;
        }

        public ImageRequestBuilder sizeMultiplier(float sizeMultiplier) {
            this.sizeMultiplier = sizeMultiplier;
            return this;
        }

        public ImageRequestBuilder transformation(Transformation transformation) {
            this.transformation = transformation;
            return this;
        }
        public ImageRequestBuilder noRetry(boolean noRetry) {
            this.noRetry = noRetry;
            return this;
        }

        public ImageRequestBuilder skipCache() {
            this.skipCache = true;
            return this;
        }

        /** Other names callers use for model, url, placeholderResId and errorResId. */
        public ImageRequestBuilder load(Object model) {
            return model(model);
        }

        public ImageRequestBuilder loadUrl(String url) {
            return url(url);
        }

        /**
         * Routes the File through model, overwriting any value set earlier by load or model.
         */
        public ImageRequestBuilder loadFile(File file) {
            return model(file);
        }

        public ImageRequestBuilder placeholder(int placeholderResId) {
            return placeholderResId(placeholderResId);
        }

        public ImageRequestBuilder error(int errorResId) {
            return errorResId(errorResId);
        }



    }
}
