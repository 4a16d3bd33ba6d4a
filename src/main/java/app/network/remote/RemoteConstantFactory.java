/*
 * Keeps a key-value configuration map in memory, backed by a JSON file named after the app version
 * and refreshed from the server. refresh seeds that file from a bundled asset when it is missing
 * and loads it. After three seconds it fetches the tips endpoint; a successful fetch replaces the
 * map, signals readiness and, ten seconds later, rewrites the file. Callers read values with
 * getConfig or through proxies whose annotated methods map to keys. The static loaded flag gates
 * both file loading and reads.
 */
package app.network.remote;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import app.config.domain.ApiUrls;
import app.context.ContextManager;
import app.net.retrofit.ResponseHelper;
import app.util.KeyboardUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 这是一个远程配置数据源
 * 数据从服务器取下来后，存放成文件
 * 并提供获取方法
 */
public class RemoteConstantFactory {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile RemoteConstantFactory instance;
    private final HashMap<Class, Object> serviceCache = new HashMap<>(1);
    /**
     * Replaced whole from the file or the server; getConfig also replaces single values with their
     * converted form.
     */
    private HashMap<String, Object> cache;
    /**
     * A BehaviorSubject replays its latest value, so a subscriber arriving after a fetch still
     * receives true.
     */
    private BehaviorSubject<Boolean> readySubject = BehaviorSubject.create();
    
    /**
     * Set once refresh finds the config file. While false, loadFromFile does nothing and getConfig
     * returns null even if a fetch filled the map.
     */
    private static boolean loaded;
    
    private RemoteConstantFactory() {
        if (instance != null) {
            throw new IllegalStateException("RemoteConstantFactory has been created");
        }
        // loaded is only set after refresh has created the instance, so this first load finds it
        // false and reads nothing.
        loadFromFile();
    }
    
    /**
     * Null is ignored and close failures are only logged, so cleanup never throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }
    
    private static void copyStream(InputStream fin, OutputStream fout) throws IOException {
        byte[] buffer = new byte[1024];
        for (int n = fin.read(buffer); n != -1; n = fin.read(buffer)) {
            fout.write(buffer, 0, n);
        }
    }
    
    /**
     * Fills the given file from the bundled asset constant/config.json and returns true once the
     * full copy is written; a null file yields false.
     */
    private static boolean downloadConfig(File config) {
        
        if (config == null) {
            return false;
        }
        
        Context context = ContextManager.getContext();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            //拿到 assets 的文件输入流
            AssetManager assetManager = context.getAssets();
            inputStream = assetManager.open("constant/config.json");
            //项目中 data 根目录下的文件
            outputStream = new FileOutputStream(config);
            copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            LogUtils.e(e);
            // The output is closed before the delete, so the partial file is removed and the
            // caller sees false.
            closeQuietly(outputStream);
            config.delete();
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        
        return true;
        
    }
    
    public static RemoteConstantFactory getInstance() {
        if (instance == null) {
            synchronized (RemoteConstantFactory.class) {
                if (instance == null) {
                    instance = new RemoteConstantFactory();
                }
            }
        }
        return instance;
    }
    
    /**
     * Returns filesDir/remote_constant/<versionName>.json, so each app version keeps its own file;
     * with the fallback name this is remote_constant/1.0.0.json. Returns null when the files dir
     * is unavailable or the directory cannot be made.
     */
    private static File getConfigFile() {
        
        Context context = ContextManager.getContext();
        File filesDir = context.getFilesDir();
        String version;
        try {
            version = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
            // 版本号获取失败，暂使用默认值
            version = "1.0.0";
        }
        
        if (filesDir != null) {
            File file = new File(filesDir, "remote_constant");
            // mkdirs returns false when the directory already exists, so failure is declared only
            // when the path is missing or is not a directory.
            if (!file.mkdirs() && (!file.exists() || !file.isDirectory())) {
                return null;
            }
            return new File(file, version + ".json");
        }
        return null;
    }
    
    /**
     * Walks a generic type and reports whether any part is a type variable or wildcard.
     * HashMap<String,String> gives false, List<T> or List<?> gives true, and null or any other
     * Type kind throws.
     */
    private static boolean containsTypeVariable(Type type) {
        if (type instanceof Class) {
            return false;
        } else if (type instanceof ParameterizedType) {
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (containsTypeVariable(arg)) {
                    return true;
                }
            }
            return false;
        } else if (type instanceof GenericArrayType) {
            return containsTypeVariable(((GenericArrayType) type).getGenericComponentType());
        } else if (type instanceof TypeVariable) {
            return true;
        } else if (type instanceof WildcardType) {
            return true;
        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                    + "GenericArrayType, but <" + type + "> is of type " + className);
        }
    }
    
    /**
     * The API type selects the server base URL for the later fetch. The file step runs on an io
     * thread, and its errors are logged by the subscriber.
     */
    public static void refresh(int apiType) {
        getInstance();
        // 异步加载RemoteConstant并初始化
        Observable.just("")
                .observeOn(Schedulers.io())
                .doOnNext(json -> {
                    File configFile = getConfigFile();
                    if (configFile == null) {
                        return;
                    }
                    // A missing file is seeded from the asset, so the first run of a version reads
                    // the bundled defaults.
                    if (!configFile.exists()) {
                        // 走到这里，尝试加载assets文件，作为本地缓存替代
                        if (downloadConfig(configFile)) {
                            loaded = true;
                        }
                    }
                    // Also covers a file saved by an earlier fetch; loaded stays false only when
                    // no file exists or could be produced.
                    if (configFile.exists()) {
                        loaded = true;
                    }
                    getInstance().loadFromFile();
                })
                .delay(3L, TimeUnit.SECONDS, Schedulers.immediate())
                .subscribe(s -> fetchRemote(apiType), LogUtils::e);
    }
    
    /**
     * Backs every proxy method. Object methods such as toString run on this factory. Other methods
     * need a non-empty ConfigSource value and a concrete, non-void return type, e.g.
     * commonConfig() becomes getConfig("common", HashMap<String,String>).
     */
    private Object invokeService(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        ConfigSource source = method.getAnnotation(ConfigSource.class);
        if (source == null || TextUtils.isEmpty(source.value())) {
            throw new IllegalArgumentException("Method annotation or annotation value must not be null!");
        }
        
        Type type = method.getGenericReturnType();
        
        if (containsTypeVariable(type)) {
            throw new IllegalArgumentException(String.format("Method return type must not include a type variable or "
                    + "wildcard: %s", type));
        }
        
        if (type == void.class) {
            throw new IllegalArgumentException("Service methods cannot return void.");
        }
        
        return getConfig(source.value(), type);
    }
    
    /**
     * Reads the whole file and parses it into a map. A missing file, a short read or bad JSON
     * leaves the previous map in place and is only logged.
     */
    private void loadFromFile() {
        File config = getConfigFile();
        if (loaded) { //assets文件加载失败也有可能没有文件
            if (config != null && config.exists()) {
                try (FileInputStream fis = new FileInputStream(config)) {
                    int size = fis.available();
                    byte[] bytes = new byte[size];
                    if (fis.read(bytes) != size) {
                        throw new IllegalStateException("load config file content failed!");
                    }
                    fis.close();
                    // The swap happens under the class lock that getConfig also holds, so a reader
                    // sees either the old map or the new one.
                    synchronized (RemoteConstantFactory.class) {
                        cache = JSON.parseObject(new String(bytes), HashMap.class);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        }
    }
    
    /**
     * Returns silently when there is no network. A failed envelope becomes a ResponseException
     * inside unwrapBaseResponse and is logged by the subscriber, leaving cache and file unchanged.
     */
    private static void fetchRemote(int apiType) {
        Context context = ContextManager.getContext();
        if (!KeyboardUtils.isNetworkAvailable(context)) {
            return;
        }
        
        ConfigService configService = ApiClientFactory.createService(ApiUrls.getInstance(apiType).cgiUrl, ConfigService.class);
        configService.fetchAppTips()
                .map(ResponseHelper::unwrapBaseResponse)
                .doOnNext(json -> {
                    RemoteConstantFactory.getInstance().onConfigFetched(json);
                })
                .delay(10, TimeUnit.SECONDS)
                .subscribe(json -> saveToFile(json), LogUtils::e);
    }
    
    /**
     * Deletes and rewrites the file. A failure is logged and removes the partial file; the in-memory
     * cache is kept.
     */
    private static void saveToFile(String json) {
        File config = getConfigFile();
        if (config == null) {
            return;
        }
        try {
            if (config.exists()) {
                config.delete();
            }
            try (FileOutputStream fos = new FileOutputStream(config, false)) {
                fos.write(json.getBytes());
                fos.close();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            config.delete();
        }
    }
    
    private void onConfigFetched(String json) {
        synchronized (RemoteConstantFactory.class) {
            cache = JSON.parseObject(json, HashMap.class);
            readySubject.onNext(true);
        }
    }
    
    
    /**
     * Returns null when nothing is loaded or the key is absent. A value whose class text equals
     * the requested type's text is returned as is, e.g. a String requested with String.class.
     * Otherwise the value is round-tripped through JSON into the requested type and stored back. A
     * parameterized type such as HashMap<String,String> prints without the "class " prefix, so it
     * is converted on every call.
     */
    public <T> T getConfig(String key, Type clazz) {
        synchronized (RemoteConstantFactory.class) {
            if (loaded && cache != null) {
                Object obj = cache.get(key);
                if (obj != null && obj.getClass().toString().equals(clazz.toString())) {
                    return (T) obj;
                }
                if (obj == null) {
                    return null;
                }
                T res = JSON.parseObject(JSON.toJSONString(obj), clazz);
                cache.put(key, res);
                return res;
            }
            return null;
        }
    }
    
    public BehaviorSubject<Boolean> observeReady() {
        return readySubject;
    }
    
    /**
     * Builds one dynamic proxy per interface under the serviceCache lock and reuses it; every call
     * on it goes to invokeService.
     */
    public <T> T createServiceProxy(Class<T> clazz) {
        synchronized (serviceCache) {
            Object res = serviceCache.get(clazz);
            if (res == null) {
                res = Proxy.newProxyInstance(clazz.getClassLoader(),
                        new Class[]{clazz},
                        (proxy, method, args) -> invokeService(proxy, method, args));
                serviceCache.put(clazz, res);
            }
            return (T) res;
        }
    }
    
}
