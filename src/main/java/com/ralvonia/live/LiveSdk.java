/*
 * Process-wide singleton that stores the chosen Project and a static export listener, and starts
 * the Pelvador and Vss SDKs. getInstance uses double-checked locking on the volatile instance
 * field, so concurrent first calls still create a single object. Until init has stored a project,
 * getProject returns null, getGroup returns "" and isRunInDoctor returns false.
 */
package com.ralvonia.live;

import android.app.Application;

import com.ralvonia.live.listener.LiveExportInterface;
import com.pelvador.business.PelvadorSDK;

import app.util.KeyboardUtils;

import com.ralvonia.audiocall.model.Project;

import java.util.concurrent.atomic.AtomicBoolean;

import pelvador.com.vss.VssSdk;

public class LiveSdk {
    private AtomicBoolean hasInit = new AtomicBoolean(false);
    private Project project;
    public static LiveExportInterface mLiveExportInterface;
    private static volatile LiveSdk instance;

    private LiveSdk() {
        // Rejects a second construction once the singleton field is set, for example through
        // reflection.
        if (instance != null) {
            throw new IllegalStateException("LiveSdk can not create more than once!");
        }
    }

    public static LiveSdk getInstance(){
        if(instance == null){
            synchronized (LiveSdk.class){
                if(instance == null){
                    instance = new LiveSdk();
                }
            }
        }
        return instance;
    }

    public String getGroup(){
        // Before init there is no project, so callers get an empty group rather than an exception.
        if(project == null){
            return "";
        }

        return project.getGroup();
    }

    public Project getProject(){
        return project;
    }

    /**
     * Throws when hasInit is already true or when KeyboardUtils.canInit returns false. VssSdk is
     * started after PelvadorSDK.init because it takes PelvadorSDK.getUserId().
     */
    public void init(Application application, String appid, String accesstoken, Project project, LiveExportInterface liveExportInterface){
        if (hasInit.get() || !KeyboardUtils.canInit(application)) {
            throw new IllegalStateException("LiveSdk can not init more than once!");
        }
        this.project = project;
        // The listener is stored in a static field, so every reader of
        // LiveSdk.mLiveExportInterface sees the one passed to the latest init.
        this.mLiveExportInterface = liveExportInterface;

        PelvadorSDK.setLogEnable(false);
        PelvadorSDK.init(application,appid,accesstoken);
        VssSdk.getInstance().init(application.getApplicationContext(),PelvadorSDK.getUserId());
    }

    /**
     * 是否在医生端运行
     */
    public boolean isRunInDoctor(){
        // Compares enum references, so a null project before init gives false.
        return getProject() == Project.HOSPITAL;
    }
}
