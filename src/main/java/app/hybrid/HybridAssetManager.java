package app.hybrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.hotupdate.HotUpdate;
import com.ralvonia.hotupdate.database.entity.UpdateDetail;
import com.ralvonia.hybrid.HybridRoute;
import com.ralvonia.hybrid.HybridWebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import app.context.ContextManager;
import app.util.ActivityManagerUtils;

/**
 * Hot-update host for one hybrid (web) package. The package lives in
 * files/hybrid/&lt;getBundleParentFolderName&gt;/&lt;getBundleFolderName&gt;; the second folder is shared by the
 * modules of one app (his and police both use "doctor"). Subclasses name the folders, the
 * deployment key and the module, and say how to restart their page.
 */
public abstract class HybridAssetManager extends HotUpdate {

    private static final String HYBRID_FOLDER_NAME = "hybrid";
    private static final String ROUTE_FILE_NAME = "routes.json";

    /**
     * Parent folder of the package folder, shared by modules of the same app.
     */
    public abstract String getBundleParentFolderName();

    @NonNull
    @Override
    public String getCurrentPackageFolderPath() {
        return ContextManager.getContext().getFilesDir().getAbsolutePath() + "/" + HYBRID_FOLDER_NAME
                + "/" + getBundleParentFolderName() + "/" + getBundleFolderName();
    }

    /**
     * The framework counts as started once a hybrid page has set up its views.
     */
    @Override
    public boolean isFrameworkStarted() {
        return HybridWebViewActivity.viewsInitialized;
    }

    /**
     * Offers to reload the running page with the new package; restartFramework does the reload.
     */
    @Override
    public void showRestartDialog(UpdateDetail updateDetail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = ActivityManagerUtils.getInstance().getTopActivity();
            if (activity == null || activity.isFinishing()) {
                LogUtils.i(getModuleName() + " HybridAssetManager::no page to show the restart dialog");
                return;
            }
            String description = updateDetail == null ? null : updateDetail.getDescription();
            new AlertDialog.Builder(activity)
                    .setMessage(TextUtils.isEmpty(description) ? "页面已更新，是否立即刷新？" : description)
                    .setNegativeButton("稍后", null)
                    .setPositiveButton("刷新", (dialog, which) -> restartFramework())
                    .show();
        });
    }

    /**
     * Web packages carry no extra signature files, so nothing is prepared before the hash check.
     */
    @Override
    public void beforeVerifyHash(String hashPath) {
    }

    @Override
    public void beforeInitUpdateSuccess(String previousBundlePath, String currentPackageFolderPath) {
        LogUtils.i(getModuleName() + " HybridAssetManager::package moved from " + previousBundlePath
                + " to " + currentPackageFolderPath);
    }

    /**
     * Reads routes.json (at any depth, first found wins) of the current package. Null when the
     * package has none or it cannot be read; the page then loads everything from the network.
     */
    public HybridRoute readRouteConfig() {
        try {
            File routeFile = findFile(new File(getCurrentPackageFolderPath()), ROUTE_FILE_NAME);
            if (routeFile == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(routeFile)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return JSON.parseObject(out.toString("UTF-8"), HybridRoute.class);
            }
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    private static File findFile(File dir, String fileName) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                File found = findFile(f, fileName);
                if (found != null) {
                    return found;
                }
            } else if (TextUtils.equals(f.getName(), fileName)) {
                return f;
            }
        }
        return null;
    }
}
