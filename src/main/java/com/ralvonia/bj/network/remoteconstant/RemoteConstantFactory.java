/*
 * Keeps a process-wide map of named config values, loaded from a JSON file in internal storage and
 * refreshed from the server. init copies the bundled default asset when the file is missing and
 * loads the file on an io thread. After 3 seconds it fetches the remote config, which replaces the
 * map at once, emits true on initSubject and is written to the file 10 seconds later. obtain hands
 * out dynamic proxies whose ConfigKey-annotated methods read values through get, which converts
 * stored JSON values to each method's generic return type. Every read or replacement of the map
 * holds the class lock.
 */
package com.ralvonia.bj.network.remoteconstant;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.Hosts;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.GenericArrayType;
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

public class RemoteConstantFactory
{
    /**
     * 单例对象
     */
    private static volatile RemoteConstantFactory instance;
    /**
     * 配置文件是否存在
     */
    private static boolean configFileReady;
    /**
     * 服务缓存
     */
    private final HashMap<Class, Object> serviceCache = new HashMap<>(1);
    /**
     * 配置集合
     */
    private HashMap<String, Object> configs;
    /**
     * 初始化标记
     */
    private BehaviorSubject<Boolean> initSubject = BehaviorSubject.create();

    /**
     * configFileReady is only set inside init's io step, which runs after getInstance, so this
     * first load normally returns early. The effective load is the explicit call in init.
     */
    private RemoteConstantFactory() {
        if (instance != null) {
            throw new IllegalStateException("RemoteConstantFactory has been created");
        }
        loadConfigFromFile();
    }

    /**
     * 保存配置文件
     */
    private static void writeConfigFile(String remoteConfige) {
        // Writes in the platform default charset, fully replacing any previous file.
        File configFile = getConfigFile();
        if (configFile == null) {
            return;
        }
        try {
            if (configFile.exists()) {
                configFile.delete();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(configFile, false)) {
                fileOutputStream.write(remoteConfige.getBytes());
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // A partly written file is removed so that a truncated JSON is not loaded on a later
            // start.
            configFile.delete();
        }
    }

    /**
     * 加载配置
     */
    private void loadConfigs(String remoteConfigs) {
        synchronized (RemoteConstantFactory.class) {
            // The parsed result replaces the whole map rather than merging into it, so keys
            // missing from the new config disappear.
            configs = JSON.parseObject(remoteConfigs, HashMap.class);
            // Emitted only here, after a remote load, and never after a file load. As a
            // BehaviorSubject, it replays true to subscribers that arrive later.
            initSubject.onNext(true);
        }
    }

    public static RemoteConstantFactory getInstance() {
        // Double-checked locking, which relies on instance being volatile.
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
     * 初始化
     */
    public static void init(int host) {
        getInstance();
        Observable.just("")
                .observeOn(Schedulers.io())
                .doOnNext(route -> {
                    //------------------------复制配置文件----------------------------
                    File configFile = getConfigFile();
                    if (configFile == null) {
                        // This return only ends the doOnNext step, so the delayed remote fetch
                        // below still runs.
                        return;
                    }
                    // copyDefaultConfig returns true without copying in a non-main process, so the
                    // flag is set there even though no file exists.
                    if (!configFile.exists() && copyDefaultConfig(configFile)) {
                        configFileReady = true;
                    }
                    // Covers both a file left over from an earlier run and one just copied from
                    // assets.
                    if (configFile.exists()) {
                        configFileReady = true;
                    }
                    //------------------------加载配置文件----------------------------
                    getInstance().loadConfigFromFile();
                })
                .delay(3, TimeUnit.SECONDS, Schedulers.immediate())
                .subscribe(s -> fetchRemoteConfig(host), LogUtils::e);
    }

    /**
     * Returns null when no file was readied, no map is loaded, or the key is absent. If the stored
     * value's class prints the same as the requested type, it is returned as is. For example, a
     * String value requested as String.class gives "class java.lang.String" on both sides.
     * Otherwise the value goes through a JSON round trip and the converted object is stored back.
     * For a ParameterizedType such as List<Foo>, the printed names never match, so this conversion
     * runs on every call.
     */
    public <T> T get(String key, Type typeOfT) {
        synchronized (RemoteConstantFactory.class) {
            if (!configFileReady || configs == null) {
                return null;
            }
            Object o = configs.get(key);
            if (o == null) {
                return null;
            }
            if (o.getClass().toString().equals(typeOfT.toString())) {
                return (T) o;
            }
            Object currentObject = JSON.parseObject(JSON.toJSONString(o), typeOfT);
            configs.put(key, currentObject);
            return (T) currentObject;
        }
    }

    /**
     * 获取缓存初始化结果的被观察对象
     * 无须关心缓存初始化结果时不用调用此方法
     */
    public BehaviorSubject<Boolean> isInitSuccess() {
        // Fires only once a server config has been loaded. A file-only load leaves it silent.
        return initSubject;
    }

    public <T> T obtain(Class<T> service) {
        // One proxy is created per interface class and reused. Locking on serviceCache keeps two
        // threads from creating two proxies.
        synchronized (serviceCache) {
            Object remoteServiceImpl = serviceCache.get(service);
            if (remoteServiceImpl == null) {
                remoteServiceImpl = Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                        (proxy, method, args) -> {
                            // These checks run on each invocation rather than when the proxy is
                            // created, so a badly declared method fails only when it is called.
                            ConfigKey annotation = method.getAnnotation(ConfigKey.class);
                            if (annotation == null || TextUtils.isEmpty(annotation.value())) {
                                throw new IllegalArgumentException("Method annotation or annotation value must not be null!");
                            }
                            Type returnType = method.getGenericReturnType();
                            if (containsTypeVariable(returnType)) {
                                throw new IllegalArgumentException(String.format(
                                        "Method return type must not include a type variable or wildcard: %s", returnType));
                            }
                            if (returnType == void.class) {
                                throw new IllegalArgumentException("Service methods cannot return void.");
                            }
                            // The full generic return type is passed, so the stored JSON is
                            // converted to exactly that shape.
                            return RemoteConstantFactory.this.get(annotation.value(), returnType);
                        });
                serviceCache.put(service, remoteServiceImpl);
            }
            return (T) remoteServiceImpl;
        }
    }

    /**
     * 加载网络配置
     */
    private static void fetchRemoteConfig(int host) {
        // Only the main process fetches and rewrites the file, which keeps processes from writing
        // it concurrently.
        if (!Utils.isMainProcess(ContextManager.getContext())) {
            return;
        }
        // Pretreat.pretreat unwraps the BaseResponse and throws on failure. That error reaches
        // LogUtils.e, and both loading and writing are skipped. The map is updated immediately,
        // while the file write waits 10 seconds on RxJava's default computation scheduler.
        ApiGenerator.initService(Hosts.get(host).BJ_CGI, ConfigApi.class)
                .queryConfig()
                .map(Pretreat::pretreat)
                .doOnNext(configs -> getInstance().loadConfigs(configs))
                .delay(10, TimeUnit.SECONDS)
                .subscribe(RemoteConstantFactory::writeConfigFile, LogUtils::e);
    }

    private void loadConfigFromFile() {
        File configFile = getConfigFile();
        // Does nothing until init has marked the file ready.
        if (!configFileReady || configFile == null || !configFile.exists()) {
            return;
        }
        try (FileInputStream fileInputStream = new FileInputStream(configFile)) {
            // available() stands in for the file size, and one read must fill the buffer.
            // Otherwise the exception is logged and the previous map is kept.
            int size = fileInputStream.available();
            byte[] buffer = new byte[size];
            int readSize = fileInputStream.read(buffer);
            if (readSize != size) {
                throw new IllegalStateException("load config file content failed!");
            }
            fileInputStream.close();
            String json = new String(buffer);
            synchronized (RemoteConstantFactory.class) {
                configs = JSON.parseObject(json, HashMap.class);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Resolves filesDir/remote_constant/<versionName>.json. For example, versionName 2.3.1 gives
     * remote_constant/2.3.1.json, so each app version keeps its own file and starts from the
     * bundled asset. "1.0.0" is used when the package lookup fails. Returns null when there is no
     * files dir or the directory can't be made.
     */
    private static File getConfigFile() {
        Context context = ContextManager.getContext();
        File internalFileDir = context.getFilesDir();
        String version = "1.0.0";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
        if (internalFileDir != null) {
            File internalDir = new File(internalFileDir, "remote_constant");
            // mkdirs returns false when the directory already exists, hence the second test.
            if (internalDir.mkdirs() || (internalDir.exists() && internalDir.isDirectory())) {
                return new File(internalDir, version + ".json");
            }
        }
        return null;
    }

    /**
     * 复制默认配置
     */
    private static boolean copyDefaultConfig(File file) {
        // Non-main processes report success without copying, and leave the copy to the main
        // process.
        if (!Utils.isMainProcess(ContextManager.getContext())) {
            return true;
        }
        if (file == null) {
            return false;
        }
        Context context = ContextManager.getContext();
        // Both streams are closed by try-with-resources. On any failure the partial file is
        // deleted and false is returned.
        try (InputStream inputStream = context.getAssets().open("constant/config.json");
             FileOutputStream outputStream = new FileOutputStream(file)) {
            copyStream(inputStream, outputStream);
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            file.delete();
            return false;
        }
    }

    /**
     * 复制流
     */
    private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 1 KB chunks until read returns -1 at end of stream.
        byte[] buffer = new byte[1024];
        int size;
        while ((size = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, size);
        }
    }

    /**
     * Walks the type recursively. List<String> gives false, while List<? extends Foo>, T and T[]
     * give true. Any Type implementation other than the five handled kinds throws, and so does
     * null.
     */
    private static boolean containsTypeVariable(Type type) {
        if (type instanceof Class<?>) {
            return false;
        } else if (type instanceof ParameterizedType) {
            for (Type typeArgument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (containsTypeVariable(typeArgument)) {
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
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type
                    + "> is of type " + className);
        }
    }
}
