/*
 * Installs a hybrid offline package bundled in assets into the app's files directory, once per app
 * version, before the base hot-update flow starts. start stores versionName in a static field.
 * installPackage then unzips on a single-thread executor and records success in shared preferences
 * under a key made from that version. Only after this does super.start run. getHybridRoute finds
 * routes.json anywhere under the installed folder and parses it. Subclasses supply the package
 * subfolder.
 */
package com.ralvonia.hybrid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.hotupdate.HotUpdate;
import com.ralvonia.hotupdate.database.entity.UpdateDetail;
import com.ralvonia.hotupdate.utils.HotUpdateFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class HybridHotUpdate extends HotUpdate {

    /**
     * The preferences file is named "hybrid_" plus the package name, so each package keeps its own
     * install flag.
     */
    private SharedPreferencesUtils preferences;
    private static final String HYBRID_FOLDER_NAME = "hybrid";
    private static final String INIT_ASSETS_SUCCESS_KEY = "INIT_ASSETS_SUCCESS";
    /**
     * One thread runs installs in order, so two installPackage calls cannot unzip into the same
     * folder at once.
     */
    private final Executor installExecutor = Executors.newSingleThreadExecutor();
    /**
     * Static, so all instances share it; start sets it, and it must be set before installPackage
     * for the key to carry the version.
     */
    private static String appVersion;

    public HybridHotUpdate() {
        preferences = new SharedPreferencesUtils(ContextManager.getContext(), HYBRID_FOLDER_NAME + "_" + getPackageName());
    }

    /**
     * 判断是否安装过离线包到app私有目录
     */
    private boolean isAssetsInstalled() {
        // The key is INIT_ASSETS_SUCCESS plus the versionName, so a new app version finds no flag
        // and reinstalls the bundled package.
        return preferences.loadBooleanKey(INIT_ASSETS_SUCCESS_KEY + appVersion, false);
    }

    @Override
    protected boolean isHybridDebugEnabled() {
        return HybridWebViewActivity.debugEnabled;
    }

    protected abstract String getHybridPackageSubPath();

    @Override
    protected void onUpdateDetail(UpdateDetail updateDetail) {

    }

    @Override
    protected void onUpdateFailed(String s) {

    }

    @Override
    protected void onUpdateProgress(String s, String s1) {

    }

    @Override
    protected void onUpdateFinished() {

    }

    @NonNull
    @Override
    public String getCurrentPackageFolderPath() {
        // Root "/data/.../files/hybrid/", subfolder "web" and package "home" give
        // "/data/.../files/hybrid/web/home".
        return getHybridPackageFolderPath() + "/" + getPackageName();
    }

    /**
     * hybrid离线包地址 <br/>
     * 包含子目录 <br/>
     * /hybrid/xxx  <br/>
     */
    public String getHybridPackageFolderPath() {
        return getHybridRootFolderPath() + getHybridPackageSubPath();
    }

    public String getHybridRootFolderPath() {
        return ContextManager.getContext().getFilesDir().getAbsolutePath() + "/" + HYBRID_FOLDER_NAME + "/";
    }

    public HybridRoute getHybridRoute() {
        try {
            // Searched recursively because the archive may nest the file inside a folder; the
            // first match found wins.
            File routeFile = findFileRecursively(getCurrentPackageFolderPath(), "routes.json");
            if (routeFile!=null) {
                String routeStr = HotUpdateFileUtil.readFileToString(routeFile.getAbsolutePath());
                // Any read or parse failure is logged and yields null.
                return JSON.parseObject(routeStr, HybridRoute.class);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * 安装assets目录下的离线包压缩文件到app私有目录，同一时间只会执行一次
     */
    public Observable<?> installPackage() {
        // Fast path: when already installed, a single null item is emitted at once and the
        // subscriber runs on the calling thread.
        if (isAssetsInstalled()) {
            return Observable.just(null);
        }

        return Observable.just(null)
                .observeOn(Schedulers.from(installExecutor))
                .doOnNext(o -> {
                    // Checked again on the install thread, because an install queued earlier may
                    // have finished while this one waited.
                    if (isAssetsInstalled()) {
                        return;
                    } else {
                        try {
                            //install离线包
                            HotUpdateFileUtil.deleteDirectoryAtPath(getCurrentPackageFolderPath());
                            HotUpdateFileUtil.unZip(ContextManager.getContext(), HYBRID_FOLDER_NAME + "/" + getPackageName() + ".zip",
                                    getCurrentPackageFolderPath(), true);

                            //保存状态
                            preferences.saveBooleanKey(INIT_ASSETS_SUCCESS_KEY + appVersion, true);
                        } catch (IOException e) {
                            // Wrapping the IOException passes it to the subscriber's error
                            // callback; in start that only logs, and super.start does not run.
                            throw new IllegalStateException(e);
                        }
                    }
                });
    }


    @Override
    public void start() {
        Context context = ContextManager.getContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName is read before installPackage because it forms the install key.
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Unable to get package info for " + context.getPackageName(), e);
        }

        //install离线包成功后执行start方法
        installPackage().subscribe(o -> super.start(), LogUtils::e);
    }

    private File findFileRecursively(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) { // 检查目录是否存在并且是一个文件夹
            File file = null;
            File[] fileList = dir.listFiles();
            // Depth-first in listing order: a subfolder listed before a matching file is searched
            // first, so a nested match can win.
            for (File f : fileList) {
                if (f.isDirectory()) {
                    file = findFileRecursively(f.getAbsolutePath(), fileName);
                    // A match from a subfolder is returned at once; otherwise the scan goes on
                    // with the next entry.
                    if (file!=null&&file.exists()) {
                        return file;
                    }
                } else {
                    if (TextUtils.equals(f.getName(), fileName)) {
                        return f;
                    }
                }
            }
        }
        return null;
    }
}
