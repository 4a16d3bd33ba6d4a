/*
 * Sets up process-wide services in one fixed sequence: the shared Context, logging and the Logan
 * log store, then account storage and activity lifecycle tracking. It then configures the network
 * session and the API debug flag, loads remote constants, and finally fetches the domain. The
 * isDebug flag is passed to every step here that takes one.
 */
package com.ralvonia.core.init;

import android.app.Application;

import cn.ralvonia.api.utils.LogUtils;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.ralvonia.bj.network.core.IHeader;
import com.ralvonia.bj.network.core.Session;
import com.ralvonia.bj.network.domain.Domain;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.SaveUserInfoImpl;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.rx.ActivityLifeCycleCallBack;

import java.io.File;

/**
 * 简介：用于初始化全局配置
 */
public class Kernel {

    public static void init(Application app, IHeader header, boolean isDebug, int constantType) {
        // Runs first, since ContextManager.getContext throws until this call has been made, so any
        // later step that reads the shared Context depends on it.
        ContextManager.init(app);
        LogUtils.debug(isDebug);
        //初始化日志存储
        Logan.init(new LoganConfig.Builder()
                .setCachePath(app.getApplicationContext().getFilesDir().getAbsolutePath())
                .setPath(app.getCacheDir().toString() + File.separator + "logan_v1")
                //以下参数根据需要进行设置
                .setEncryptKey16("YOUR_16_BYTE_KEY".getBytes())
                .setEncryptIV16("YOUR_16_BYTE_KEY".getBytes())
                .setMaxFile(5 * 1024 * 1024)
                .build());
        // Logan is configured just above with its cache under the files directory, its logs under
        // a logan_v1 folder in the cache directory, and a max file value of 5 * 1024 * 1024 =
        // 5242880.
        Logan.setDebug(isDebug);

        AccountService.init(new SaveUserInfoImpl(app));
        app.registerActivityLifecycleCallbacks(new ActivityLifeCycleCallBack());

        Session.init(header);
        DefaultApiGenerator.setIsDebug(isDebug);

        RemoteConstantFactory.init(constantType);

        // Runs last, after the session, the API generator and the remote constants have been set
        // up.
        Domain.fetchDomain(isDebug);
    }
}
