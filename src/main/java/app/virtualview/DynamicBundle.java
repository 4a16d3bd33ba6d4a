/*
 * Singleton hot-update bundle for the "dynamic" module that also serves the home page's default
 * JSON data. getHomePageData prefers a cached copy under the bundle root's dynamic_cache/HomePage
 * folder. When that file is absent, it reads the copy inside the current package folder and queues
 * a background write of it into the cache. getHomePageVersion parses TemplateInfo.json from the
 * package folder and keeps the parsed bean in a field. All paths are built from the parent's
 * getBundleRootPath and getCurrentPackageFolderPath.
 */
package app.virtualview;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.hotupdate.utils.HotUpdateFileUtil;
import com.ralvonia.jk_virtualview.model.VirtualVersionBean;

import androidx.annotation.NonNull;

import app.util.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DynamicBundle extends VirtualHotUpdate {

    private static final String DOCTOR_NAME = "doctor";
    private static final String BUNDLE_FOLDER_NAME = "dynamic";
    private static final String MODULE_NAME = "dynamic";
    private static final String CACHE_FOLDER_NAME = "dynamic_cache";
    private static final String HOME_PAGE_FOLDER_NAME = "HomePage";

    private static final String TEMPLATE_INFO_FILE_NAME = "TemplateInfo.json";
    private static final String DEFAULT_DATA_FILE_NAME = "HomePageDefaultData.json";

    private static DynamicBundle instance;

    @Override
    @NonNull
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    @NonNull
    public String getDeploymentKey() {
        return "YOUR_DEPLOYMENT_KEY";
    }

    /**
     * Overrides the parent's version, which is the only code that sets frameworkStarted, so for
     * this bundle isFrameworkStarted keeps returning false.
     */
    @Override
    public void restartFramework() {

    }

    @Override
    public String getBundleFolderName() {
        return BUNDLE_FOLDER_NAME;
    }

    @Override
    public String getBundleName() {
        return DOCTOR_NAME;
    }

    /*
        以下是非热更新所需方法
     */
    private ExecutorService executor2 = Executors.newSingleThreadExecutor();

    private VirtualVersionBean templateInfo;

    public static DynamicBundle getInstance() {
        if (null == instance) {
            synchronized (DynamicBundle.class) {
                if (null == instance) {
                    instance = new DynamicBundle();
                }
            }
        }
        return instance;
    }

    private String readFileContent(String filePath) {
        File file = new File(filePath);
        // Returns null both for a missing file and for a read failure, and callers treat either as
        // no data.
        if (!file.exists()) {
            return null;
        }
        String result = null;
        try {
            result = HotUpdateFileUtil.readFileToString(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.i("read template info file error:" + e.getLocalizedMessage());
        }
        return result;
    }

    // 读取缓存中的首页json内容
    private String readCachedHomePage() {
        return readFileContent(getCachedHomePagePath());
    }

    // 读取资源目录的首页json内容
    private String readBundledHomePageAndCache() {
        String homePageDataContent = readFileContent(getBundledHomePagePath());
        // Only non-null content is cached, so when the bundled file is missing the cache stays
        // absent and the next call tries the bundled path again.
        if (homePageDataContent != null) {
            saveHomePageDataAsync(homePageDataContent);
        }
        return homePageDataContent;
    }

    // 获取存在缓存文件夹中的首页json路径
    private String getCachedHomePagePath() {
        // For example, this gives
        // <filesDir>/virtual/doctor/dynamic_cache/HomePage/HomePageDefaultData.json. That is a
        // sibling of the package folder <filesDir>/virtual/doctor/dynamic, so deleting and
        // re-unzipping the package folder leaves the cache in place.
        return getDynamicCacheFolderPath()
                + File.separator
                + HOME_PAGE_FOLDER_NAME
                + File.separator
                + DEFAULT_DATA_FILE_NAME;
    }

    // 获取资源目录的首页json路径
    private String getBundledHomePagePath() {
        return getHomePageFolderPath() + File.separator + DEFAULT_DATA_FILE_NAME;
    }

    // 动态化缓存目录
    private String getDynamicCacheFolderPath() {
        return getBundleRootPath() + File.separator + CACHE_FOLDER_NAME;
    }

    // 首页动态化主目录
    public String getHomePageFolderPath() {
        return getCurrentPackageFolderPath() + File.separator + HOME_PAGE_FOLDER_NAME;
    }

    // 读取模板信息文件中的首页数据版本
    public String getHomePageVersion() {
        String templateInfoFilePath = getCurrentPackageFolderPath() + File.separator + TEMPLATE_INFO_FILE_NAME;
        File file = new File(templateInfoFilePath);
        if (!file.exists()) {
            return null;
        }
        try {
            String json = HotUpdateFileUtil.readFileToString(templateInfoFilePath);
            templateInfo = JSON.parseObject(json, VirtualVersionBean.class);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.i("read template info file error:" + e.getLocalizedMessage());
            return null;
        }
        return templateInfo.getHomePageDataVersion();
    }

    private void writeCachedHomePage(String data) {
        String path = getCachedHomePagePath();
        StorageUtils.writeFile(data.getBytes(), path, false);
    }

    public String getHomePageData() {
        File cacheFile = new File(getCachedHomePagePath());
        // The cache write is asynchronous, so calls made before it finishes still find no cache
        // file, read the bundled copy again and queue another write.
        if (cacheFile.exists()) {
            // 缓存文件已存在
            return readCachedHomePage();
        } else {
            // 不存在
            return readBundledHomePageAndCache();
        }
    }

    public void saveHomePageDataAsync(String data) {
        executor2.execute(() -> {writeCachedHomePage(data);});
    }
}
