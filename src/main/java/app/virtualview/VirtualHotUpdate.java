/*
 * Base for hot-update bundles that ship their initial content as a zip archive named
 * virtual/<bundle folder>.zip. start reads the app version name, then buildInitTask unzips that
 * archive into the current package folder on a single background thread if this version has not
 * done so yet. Only after that step does the parent HotUpdate start run. A flag in a per-bundle
 * CacheStore, keyed by the version name, records a finished unzip, so each app version extracts
 * once. Subclasses supply the folder name, and the hot-update hooks are left empty here.
 */
package app.virtualview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.hotupdate.HotUpdate;
import com.ralvonia.hotupdate.database.entity.UpdateDetail;
import com.ralvonia.hotupdate.utils.HotUpdateFileUtil;

import androidx.annotation.NonNull;

import app.util.CacheStore;

import app.context.ContextManager;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class VirtualHotUpdate extends HotUpdate {

    private static final String VIRTUAL_FOLDER_NAME = "virtual";

    /**
     * start must set this before buildInitTask or isAssetsInitialized runs; otherwise the flag key
     * ends in "null".
     */
    private static String appVersionName;
    private static final String INIT_SUCCESS_KEY = "INIT_ASSETS_SUCCESS";
    private CacheStore cacheStore;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private boolean frameworkStarted = false;

    public VirtualHotUpdate() {
        // Calls the subclass's getBundleFolderName during construction, before subclass fields are
        // initialized, so that override must not rely on them; DynamicBundle's returns a constant.
        cacheStore = new CacheStore(ContextManager.getContext(), "virtual_" + getBundleFolderName());
    }

    @Override
    public void beforeVerifyHash(String codePushVersion) {
        //empty implement
    }

    @Override
    public void beforeInitUpdateSuccess(String currentAppVersionName, String codePushRemoteVersion) {
        //empty implement
    }

    @Override
    public void showRestartDialog(UpdateDetail updateDetail) {
        //empty implement
    }

    /*
        以下是非热更新所需方法
     */
    private boolean isAssetsInitialized() {
        return cacheStore.getBoolean(INIT_SUCCESS_KEY + appVersionName, false);
    }

    private void unzipAssetsIfNeeded(Object ignore) {
        if (isAssetsInitialized()) {
            return;
        }
        try {
            // Deleting first removes files left by an earlier version. The flag is written only
            // after unZip succeeds, so a failed extraction is retried on the next start.
            HotUpdateFileUtil.deleteDirectoryAtPath(getCurrentPackageFolderPath());
            HotUpdateFileUtil.unZip(ContextManager.getContext(), VIRTUAL_FOLDER_NAME + "/" + getBundleFolderName() + ".zip", getCurrentPackageFolderPath(), true);
            cacheStore.putBoolean(INIT_SUCCESS_KEY + appVersionName, true);
        } catch (IOException e) {
            // Wrapping the exception as unchecked lets it leave doOnNext and reach the error
            // handler passed in start, which logs it; super.start then never runs.
            throw new IllegalStateException(e);
        }
    }

    @Override
    @NonNull
    public String getCurrentPackageFolderPath() {
        return getBundleRootPath() + "/" + getBundleFolderName();
    }

    @Override
    public boolean isFrameworkStarted() {
        return frameworkStarted;
    }

    @Override
    public void restartFramework() {
        frameworkStarted = true;
    }

    @Override
    public void start() {
        Context context = ContextManager.getContext();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Unable to get package info for " + context.getPackageName(), e);
        }
        buildInitTask().subscribe((initObject) -> startHotUpdateFramework(initObject), LogUtils::e);
    }

    private void startHotUpdateFramework(Object initObject) {
        super.start();
    }

    public Observable<?> buildInitTask() {
        if (isAssetsInitialized()) {
            // When the assets are already extracted, the value is emitted on the subscribing
            // thread, so start calls super.start synchronously.
            return Observable.just(null);
        }
        // observeOn moves both the unzip and the subscriber's startHotUpdateFramework onto the
        // single-thread executor. unzipAssetsIfNeeded checks the flag again, so a second task
        // queued behind the first skips the work.
        return Observable.just(null)
                .observeOn(Schedulers.from(executor))
                .doOnNext((ignore) -> unzipAssetsIfNeeded(ignore));
    }

    public String getBundleName() {
        return "doctor";
    }

    public String getBundleRootPath() {
        // For example, <filesDir>/virtual/doctor with the default bundle name; DynamicBundle's
        // package folder is then <filesDir>/virtual/doctor/dynamic.
        return getVirtualRootPath() + getBundleName();
    }

    public String getVirtualRootPath() {
        Context context = ContextManager.getContext();
        return context.getFilesDir().getAbsolutePath() + "/virtual/";
    }
}
