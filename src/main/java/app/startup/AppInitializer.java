/*
 * Sets up app-wide services once at startup, in a fixed order: global Context, logging, Logan file
 * logging, account storage, activity lifecycle tracking, request headers, the network debug flag
 * and remote constants. Logan keeps its cache in the app's files directory and writes logs to a
 * logan_v1 folder under the cache directory. Its max file setting is 5 * 1024 * 1024 = 5,242,880.
 */
package app.startup;

import android.app.Application;

import cn.ralvonia.api.utils.LogUtils;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;

import app.net.header.HeaderProvider;
import app.net.header.Session;
import app.account.AccountService;
import app.account.UserInfoStoreImpl;
import app.activity.ActivityTracker;
import app.context.ContextManager;
import app.network.ApiClient;
import app.network.remote.RemoteConstantFactory;

import java.io.File;

/**
 * App初始化
 */
public class AppInitializer {

    /**
     * ContextManager.init runs first, so ContextManager.getContext() works in every later step.
     * showLog switches LogUtils, Logan and ApiClient debug output together. envType only feeds
     * RemoteConstantFactory.refresh.
     */
    public static void init(Application application, HeaderProvider headerProvider, boolean showLog, int envType) {
        // 注册全局Context
        ContextManager.init(application);
        // 设置日志
        LogUtils.debug(showLog);
        // 初始化Logan日志
        Logan.init(new LoganConfig.Builder()
                .setCachePath(application.getApplicationContext().getFilesDir().getAbsolutePath()).setPath(application.getCacheDir().toString() + File.separator + "logan_v1").setEncryptKey16("PLACEHOLDER_KEY0".getBytes()).setEncryptIV16("PLACEHOLDER_KEY0".getBytes()).setMaxFile(5 * 1024 * 1024)
                .build());
        // The Logan debug flag is set right after Logan.init and follows the same showLog value as
        // LogUtils.
        Logan.setDebug(showLog);


        // 数据初始化
        AccountService.init(new UserInfoStoreImpl(application));
        // 添加Activity生命周期监听
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
        // 添加请求头
        Session.init(headerProvider);
        // 网络请求日志初始化
        ApiClient.setDebug(showLog);
        // 远程常量
        RemoteConstantFactory.refresh(envType);

    }
}
