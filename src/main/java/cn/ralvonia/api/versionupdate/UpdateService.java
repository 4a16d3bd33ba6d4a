/*
 * Runs one app-update download per start and reports it back on the main thread. onStartCommand
 * checks the url and the static flag, picks a cache folder, and hands the download to
 * FileDownloader with a listener. Each listener callback posts to the main handler, where it
 * forwards to whatever callback a bound client has set. After completion or failure the flag is
 * cleared and the service stops itself.
 */
package cn.ralvonia.api.versionupdate;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

import app.download.FileDownloadCallback;
import app.download.FileDownloader;
import app.util.Md5Utils;
import com.ralvonia.bj.user.utils.BitmapUtils;

/**
 * Downloads the new app package (extras "url", "icon", "md5") once at a time, checks its md5 and
 * hands it to the package installer. Started to outlive the screen; bound (UpdateBinder) by
 * UpdateProgressManager to follow the progress through a FileDownloadCallback, called on the main
 * thread. isDownloading is true from the start of a download until it ends.
 */
public class UpdateService extends Service {

    /**
     * Static and volatile so any component can read it without binding. It is set before the
     * download is queued and cleared on the main thread in onComplete or onFailure, so a second
     * start cannot begin a parallel download into the same file.
     */
    public static volatile boolean isDownloading;

    private final UpdateBinder binder = new UpdateBinder();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Set by a bound client and read only inside posts to the main handler; while it is null,
     * progress and results are dropped.
     */
    private FileDownloadCallback downloadCallback;

    public class UpdateBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    public void setDownloadCallback(FileDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        // A start with no url, or one that arrives while a download runs, is ignored.
        // START_NOT_STICKY means the service is not recreated with a null intent after being
        // killed.
        if (TextUtils.isEmpty(url) || isDownloading) {
            return START_NOT_STICKY;
        }
        String md5 = intent.getStringExtra("md5");
        // Uses the external cache when it is available, else the internal one. The file name is
        // fixed, so each download overwrites the previous package.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File apk = new File(dir, "update.apk");
        isDownloading = true;
        FileDownloader.getInstance().download(this, url, new FileDownloader.DownloadListener() {
            @Override
            public void onStart(long fileSize) {
                main.post(() -> {
                    if (downloadCallback != null) downloadCallback.onStart(fileSize);
                });
            }

            @Override
            public void onProgress(long progressLen, float progress, float speed) {
                main.post(() -> {
                    if (downloadCallback != null) downloadCallback.onProgress(progressLen, progress, speed);
                });
            }

            @Override
            public void onComplete(long fileSize) {
                // The md5 is computed here, on whatever thread reports completion, before posting.
                // With no expected md5 any file passes. A hashing error makes fileMd5 return null,
                // which fails the check whenever an md5 was given.
                boolean valid = TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(fileMd5(apk));
                main.post(() -> {
                    isDownloading = false;
                    if (!valid) {
                        // A failed check reports a warning and skips installation; the file is
                        // left in the cache folder.
                        if (downloadCallback != null) downloadCallback.onWarning("安装包校验失败");
                    } else {
                        if (downloadCallback != null) downloadCallback.onComplete(fileSize);
                        install(apk);
                    }
                    stopSelf();
                });
            }

            @Override
            public void onFailure(String err) {
                main.post(() -> {
                    isDownloading = false;
                    if (downloadCallback != null) downloadCallback.onError(err);
                    stopSelf();
                });
            }
        }, apk);
        return START_NOT_STICKY;
    }

    private static String fileMd5(File file) {
        try {
            return Md5Utils.md5File(file);
        } catch (Exception e) {
            return null;
        }
    }

    private void install(File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The read-permission flag lets the installer open the uri. NEW_TASK is needed because a
        // Service has no task to start an activity into.
        install.setDataAndType(BitmapUtils.getCompateUri(this, apk), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(install);
        } catch (Exception ignored) {
            // no installer (e.g. on a test device): the package stays in the cache folder
        }
    }
}
