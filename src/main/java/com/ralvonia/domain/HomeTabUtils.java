/*
 * Keeps custom home-tab icons in step with a remote config and serves them from local files.
 * loadPicToDisk waits for RemoteConstantFactory and fetches the tab map. When that map differs
 * from the copy in AppConfig, saveToNative downloads every normal and selected image through Glide
 * into files/image_manager_disk_cache, and saves the new tabs and tab version only if all
 * downloads succeed. getCacheFile and getNameFromUrl rebuild the same file path used when copying.
 * prLoadTab decodes those files into the static memCache, and getNativeTab looks a stored tab up
 * by key. Stored tabs are cleared when the app version differs from the saved tabs version.
 */
package com.ralvonia.domain;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.api.HomeTabService;
import app.context.ContextManager;
import com.bumptech.glide.Glide;
import app.glide.transform.ResourceTarget;
import app.glide.transform.SizeLruCache;
import app.network.remote.RemoteConstantFactory;
import app.session.AppConfig;
import app.util.StorageUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.doctor.entity.HomeTabBean;

import androidx.annotation.Nullable;

import rx.Observable;
import rx.subjects.ReplaySubject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 首页tab工具类
 */
public class HomeTabUtils {

    /**
     * This is the zip combiner. It passes the results array through unchanged, because only the
     * fact that every download finished matters.
     */
    public static Object[] identityArray(Object[] objects){
        return objects;
    }

    /**
     * 首页tab
     */
    public enum HomeTab {
        TB_HOME("tbHomePage"),//首页
        TB_HEALTH_LINE("tbHealthHeadline"),//健康头条
        TB_MY_DOC("tbMyDoc"),//我的医生

        TB_SHOP_LIST("tbShopList"),// 卖品
        TB_MINE("tbMine");//个人中心


        private HomeTab(String tbName) {
            this.tbName = tbName;
        }

        /**
         * Returns the names in declaration order, so the first is "tbHomePage" and the array has
         * one entry per constant.
         */
        public static String[] tbNames() {
            HomeTab[] values = values();
            int len = values.length;
            String[] names = new String[len];

            for(int i=0; i<len; i++) {
                names[i] = values[i].getTbName();
            }
            return names;
        }

        /**
         * Null, empty or unknown names all fall back to TB_HOME, so callers always get a tab and
         * never null.
         */
        public static HomeTab valueOfName(String name) {
            HomeTab result = TB_HOME;
            HomeTab[] tabs = values();
            for (HomeTab tab : tabs) {
                if (TextUtils.equals(name, tab.getTbName())) {
                    result = tab;
                    break;
                }
            }
            return result;
        }

        public String getTbName() {
            return tbName;
        }

        public String tbName;
    }

    /**
     * This is a process-wide cache of tab bitmaps keyed by image URL, filled by prLoadTab. Its
     * capacity is 100 * 10L = 1000, as SizeLruCache counts it.
     */
    public static SizeLruCache<String, Bitmap> memCache = new SizeLruCache<>(100 * 10L);

    /**
     * Starts one download per normal and per selected image URL and zips them. The returned
     * subject emits true and completes once every download has emitted, or errors on the first
     * failure. Because it is a ReplaySubject, a late subscriber still sees the result.
     */
    private static Observable<Boolean> downLoadPicObserver(HashMap<String, HomeTabBean> tabsMap) {
        final ReplaySubject subject = ReplaySubject.create();
        Set<Map.Entry<String, HomeTabBean>> entries = tabsMap.entrySet();
        Iterator<Map.Entry<String, HomeTabBean>> iterator = entries.iterator();
        List<Observable<Boolean>> nullList = new ArrayList<>();

        while (iterator.hasNext()) {
            Map.Entry<String, HomeTabBean> next = iterator.next();
            HomeTabBean value = next.getValue();
            if (value == null) {
                continue;
            }

            String tbNormalUrl = value.getTbNormalImgUrl();
            String tbSelecedtUrl = value.getTbSelecedtImgUrl();
            // A single tab with either URL empty fails the whole batch at once. Downloads that
            // down already started for earlier tabs keep running, but their results are not waited
            // for.
            if (TextUtils.isEmpty(tbNormalUrl) || TextUtils.isEmpty(tbSelecedtUrl)) {
                subject.onError(new IllegalStateException("图片路径不能为空"));
                return subject;
            }
            nullList.add(down(ContextManager.getContext(), tbNormalUrl));
            nullList.add(down(ContextManager.getContext(), tbSelecedtUrl));
        }

        // zip waits for one emission from each source. Each source from down emits true once per
        // finished copy.
        Observable.zip(nullList, HomeTabUtils::identityArray).subscribe(
                (resultList) -> {
                    subject.onNext(true);
                    subject.onCompleted();
                },
                subject::onError);

        return subject;
    }

    public static void loadPicToDisk() {
        LogUtils.i("hometab--load start");
        // When the app version differs from the version saved with the tabs, the stored tabs are
        // dropped first, so a new app version does not start with tabs saved under an older one.
        if (!TextUtils.equals(AppConfig.getInstance().getVersionName(),
                AppConfig.getInstance().getTabsVersion())) {
            LogUtils.i("hometab--version changed, will clean cached home tabs.");
            AppConfig.getInstance().clearTabs();
        }
        RemoteConstantFactory.getInstance()
                .observeReady()
                .subscribe((initSuccess) -> {
                    LogUtils.i("hometab--RemoteConstantFactory isInitSuccess "+initSuccess);
                    if (initSuccess) {
                        HomeTabService tabService = RemoteConstantFactory.getInstance()
                                .createServiceProxy(HomeTabService.class);
                        // This remote call is made directly inside the subscriber, on whichever
                        // thread observeReady emits on.
                        HashMap<String, HomeTabBean> tabsRemote = tabService.getHomeTabs();
                        HashMap<String, HomeTabBean> tabsNative = AppConfig.getInstance().getTabs();

                        // No remote tabs means no custom tabs. The local copy is cleared, and the
                        // version is still saved so the version check does not clear again on the
                        // next run.
                        if (tabsRemote == null) {
                            if (tabsNative != null) {
                                AppConfig.getInstance().setTabs(null);
                            }
                            AppConfig.getInstance().saveTabsVersion();
                            return;
                        }

                        //对比更新
                        if (!tabsRemote.equals(tabsNative)) {
                            saveToNative(tabsRemote);
                        } else {
                            AppConfig.getInstance().saveTabsVersion();
                        }

                    }

                }, LogUtils::e);

    }

    /**
     * Downloads one image through Glide on an io thread, blocking on submit().get(). It then
     * copies the file into files/image_manager_disk_cache under the getNameFromUrl name, the same
     * path getCacheFile reads later. The chain is subscribed inside this method, so the download
     * starts when down is called, not when the returned subject is subscribed.
     */
    private static Observable<Boolean> down(Context context, String url) {
        final ReplaySubject subject = ReplaySubject.create();
        Observable.just(url)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(s -> {
                    try {
                        return Glide.with(context).downloadOnly().load(url).submit().get();
                    } catch (Exception ex) {
                        // Any Glide failure becomes an IllegalStateException without the original
                        // cause, and reaches the subject as an error.
                        throw new IllegalStateException("下载图片失败");
                    }

                })
                .observeOn(rx.schedulers.Schedulers.io())
                .map(file -> {
                    // A null or missing file skips the copy without raising an error, so this
                    // download still counts as done.
                    if (file != null && file.exists()) {
                        File diskFile = new File(context.getFilesDir(), "image_manager_disk_cache");
                        try {
                            if (!diskFile.exists() || !diskFile.isDirectory()) {
                                diskFile.mkdirs();
                            }

                            LogUtils.i("glide图片地址==" + file.getPath());
                            StorageUtils.copyFile(file, new File(diskFile, getNameFromUrl(url)));
                        } catch (IOException ex) {
                            throw new IllegalStateException("下载图片失败--");
                        }

                    }
                    // The value is ignored; the subscriber below emits true for any result.
                    return null;
                })
                .subscribe(
                ignored -> subject.onNext(true),
                subject::onError);
        return subject;
    }

    /**
     * Failures are only logged. The stored tabs and version stay as they were, so the next
     * loadPicToDisk sees the same difference and tries again.
     */
    private static void saveToNative(HashMap<String, HomeTabBean> tabsRemote) {
        downLoadPicObserver(tabsRemote).subscribe(result -> {
            //所有图片都下载成功，保存tab并更新版本
            AppConfig.getInstance().setTabs(tabsRemote);
            AppConfig.getInstance().saveTabsVersion();
            LogUtils.i("hometab--save_to_disk");
        }, err -> {
            LogUtils.i("hometab--save_to_disk error");
        });
    }

    @Nullable
    public static HomeTabBean getNativeTab(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        HashMap<String, HomeTabBean> tabs = AppConfig.getInstance().getTabs();
        if (tabs == null) {
            return null;
        }

        return tabs.get(url);
    }

    public static void prLoadTab(Context context) {
        //目前只用两张图，内存里预先加载一下，防止闪烁
        final HashMap<String, HomeTabBean> tabs = AppConfig.getInstance().getTabs();
        if (tabs != null) {

            // No scheduler is set, so this loop runs on the calling thread. Glide's into starts
            // each bitmap load asynchronously.
            Observable.just(tabs).map(it -> {
                Set<Map.Entry<String, HomeTabBean>> entries = it.entrySet();
                Iterator<Map.Entry<String, HomeTabBean>> iterator = entries.iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, HomeTabBean> next = iterator.next();
                    HomeTabBean value = next.getValue();
                    if (value == null) {
                        continue;
                    }

                    try {
                        final String tbNormalUrl = value.getTbNormalImgUrl();
                        final String tbSelecedtUrl = value.getTbSelecedtImgUrl();

                        // Tabs missing either image are skipped rather than failing the whole
                        // preload.
                        if (TextUtils.isEmpty(tbNormalUrl) || TextUtils.isEmpty(tbSelecedtUrl)) {
                            continue;
                        }
                        LogUtils.i("hometab--preload");
                        // The image is loaded from the copied file, not the remote URL, but cached
                        // under the URL. skipMemoryCache keeps Glide's own memory cache from
                        // holding a second copy.
                        Glide.with(context).asBitmap().load(getCacheFile(context, tbNormalUrl)).skipMemoryCache(true).into(new ResourceTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource) {
                                memCache.put(tbNormalUrl, resource);
                            }
                        });

                        Glide.with(context).asBitmap().load(getCacheFile(context, tbSelecedtUrl)).skipMemoryCache(true).into(new ResourceTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource) {
                                memCache.put(tbSelecedtUrl, resource);
                            }
                        });
                    } catch (Exception e) {
                        // An exception for one tab is printed and the loop moves on to the next
                        // tab.
                        e.printStackTrace();
                    }
                }
                return null;
            }).subscribe();
        }
    }

    /**
     * Takes the text after the last "/" and adds ".png", so "a/b/icon" gives "icon.png". With no
     * slash, lastIndexOf returns -1 and the whole string is used. Two URLs that end in the same
     * last segment map to the same file, and a null url throws NullPointerException.
     */
    public static String getNameFromUrl(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        return name + ".png";
    }

    /**
     * Builds the same path as down, files/image_manager_disk_cache/<name>.png. It only builds the
     * path and does not check that the file exists.
     */
    public static File getCacheFile(Context context, String url) {
        String diskCachePath = getNameFromUrl(url);

        return new File(String.valueOf(context.getFilesDir()) + File.separator + "image_manager_disk_cache"
                + File.separator + diskCachePath);
    }
}
