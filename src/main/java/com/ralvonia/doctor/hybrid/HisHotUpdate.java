/*
 * Lazily created singleton that fills in the hybrid hot-update base class for the "his" bundle and
 * module: it supplies the "doctor" package sub-path and a deployment key, and once an update
 * finishes it starts the hybrid web view activity in a new task with FORCE_RESTART set to true.
 */
package com.ralvonia.doctor.hybrid;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.activity.PolicemanHybridWebViewActivity;
import com.ralvonia.hybrid.HybridHotUpdate;

public class HisHotUpdate extends HybridHotUpdate {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile HisHotUpdate instance;

    public static HisHotUpdate getInstance() {
        if (instance == null) {
            synchronized (HisHotUpdate.class) {
                if (instance == null)
                    instance = new HisHotUpdate();
            }
        }
        return instance;
    }

    @Override
    protected String getHybridPackageSubPath() {
        return "doctor";
    }

    @Override
    protected void onUpdateFinished() {
        Intent intent = new Intent(ContextManager.getContext(), PolicemanHybridWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FORCE_RESTART", true);
        ContextManager.getContext().startActivity(intent);
    }

    /**
     * 不同环境对应不同的密钥
     */
    @NonNull
    @Override
    protected String getDeploymentKey() {
        // The selector is the constant 3, which matches no case, so the default key is the one
        // returned.
        switch (3) {
            case 1:{
                return "HIS_DEPLOYMENT_KEY_PLACEHOLDER_1";
            }
            case 2:{
                return "HIS_DEPLOYMENT_KEY_PLACEHOLDER_2";
            }
            default:{
                return "HIS_DEPLOYMENT_KEY_PLACEHOLDER_3";
            }
        }
    }

    @NonNull
    @Override
    protected String getBundleName() {
        return "his";
    }

    @Override
    protected String getModuleName() {
        return "his";
    }
}
