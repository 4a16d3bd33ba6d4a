package g.w.imageloader;

import android.util.Log;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>通用图片加载管理类</p>
 */
public final class LoaderManager {
    /**
     * Eager process-wide singleton. The ConcurrentHashMap allows registering and looking up from
     * different threads.
     */
    private static final LoaderManager INSTANCE = new LoaderManager();
    private ConcurrentHashMap<String, Loader> loaders = new ConcurrentHashMap<>();
    private String defaultName;

    private LoaderManager() {
    }

    public static LoaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Throws when nothing is registered. A non-empty signature overrides defaultName. If
     * defaultName was never set and there is no signature, no loader is selected and null is
     * returned.
     */
    private Loader selectLoader(ImageRequest request) {
        if (loaders.size() <= 0) {
            throw new RuntimeException("要注册加载器哈");
        }
        String name = defaultName;
        if (request.getSignature() != null && request.getSignature().length() > 0) {
            name = request.getSignature();
        }

        Log.i(LoaderManager.class.getName() , "铁子，用的时哪个loader?" + name);
        if (name == null) {
            return null;
        }
        return loaders.get(name);
    }

    public File getFile(ImageRequest request) {
        Loader loader = selectLoader(request);

        // An unregistered name gives no loader, so this returns null and load() does nothing.
        if (null != loader) {
            return loader.fetchFile(request);
        }

        return null;
    }

    /**
     * 就得根据image request 来加载图片
     */
    public void load(ImageRequest request) {
        Loader loader = selectLoader(request);
        if (null != loader) {
            loader.load(request);
        }
    }

    /**
     * 设置一个默认的名字
     */
    public LoaderManager setDefaultName(String defaultName) {
        this.defaultName = defaultName;
        return this;
    }

    /**
     * 使用加载器的名字来注册
     */
    public LoaderManager register(Loader loader) {
        loaders.put(loader.name(), loader);
        return this;
    }

    /**
     * The loader is keyed by loader.name() and also by the given name, so default lookups find it
     * even when the two differ.
     */
    public LoaderManager registerWithName(String defaultName, Loader loader) {
        this.defaultName = defaultName;
        loaders.put(loader.name(), loader);
        if (defaultName != null) {
            loaders.put(defaultName, loader);
        }
        return this;
    }
}
