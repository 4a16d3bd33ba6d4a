/*
 * Lazily created singleton HybridAssetManager for the his module. It gives the bundle folder his
 * under the parent folder doctor, a deployment key and the module name. A restart launches
 * PolicemanHybridWebViewActivity as a new task, with FORCE_RESTART set to true.
 */
package app.module;

import android.content.Intent;

import com.ralvonia.doctor.activity.PolicemanHybridWebViewActivity;

import androidx.annotation.NonNull;

import app.hybrid.HybridAssetManager;
import app.context.ContextManager;

public class HisHybridFramework extends HybridAssetManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HisHybridFramework instance = null;

    public static HisHybridFramework getInstance() {
        if (instance == null) {
            synchronized (HisHybridFramework.class) {
                if (instance == null) {
                    instance = new HisHybridFramework();
                }
            }
        }
        return instance;
    }

    @Override
    public void restartFramework() {
        Intent intent = new Intent(ContextManager.getContext(), PolicemanHybridWebViewActivity.class);
        // NEW_TASK is required because the context from ContextManager may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A boolean extra set to true, for the launched activity to read.
        intent.putExtra("FORCE_RESTART", true);
        ContextManager.getContext().startActivity(intent);
    }

    @Override
    public String getBundleFolderName() {
        return "his";
    }

    @Override
    public String getBundleParentFolderName() {
        return "doctor";
    }

    @NonNull
    @Override
    public String getDeploymentKey() {
        return "YOUR_HIS_DEPLOYMENT_KEY";
    }

    @NonNull
    @Override
    public String getModuleName() {
        return "his";
    }
}
