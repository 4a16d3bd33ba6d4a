/*
 * Lazily created singleton that fills in the hybrid hot-update base class for the "police" bundle
 * and module: it supplies the "doctor" package sub-path and a deployment key, and once an update
 * finishes it starts the hybrid web view activity in a new task with FORCE_RESTART set to true.
 */
package com.ralvonia.doctor.hybrid;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.activity.PolicemanHybridWebViewActivity;
import com.ralvonia.hybrid.HybridHotUpdate;

public class PolicemanHotUpdate extends HybridHotUpdate {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PolicemanHotUpdate instance;

    public static PolicemanHotUpdate getInstance() {
        if (instance == null) {
            synchronized (PolicemanHotUpdate.class) {
                if (instance == null)
                    instance = new PolicemanHotUpdate();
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
        // NEW_TASK lets the activity start from a context that need not be an Activity.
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
                return "POLICE_DEPLOYMENT_KEY_PLACEHOLDER_1";
            }
            case 2:{
                return "POLICE_DEPLOYMENT_KEY_PLACEHOLDER_2";
            }
            default:{
                return "POLICE_DEPLOYMENT_KEY_PLACEHOLDER_3";
            }
        }
    }

    @NonNull
    @Override
    protected String getBundleName() {
        return "police";
    }

    @Override
    protected String getModuleName() {
        return "police";
    }
}
