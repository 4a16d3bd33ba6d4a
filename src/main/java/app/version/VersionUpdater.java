/*
 * Asks the server for the current app version and starts the download of an update. Both check
 * methods fetch version info through the session API and unwrap the BaseResponse. They pass the
 * Version to the listener only when it flags a forced or a prompted upgrade. startDownload then
 * hands the chosen version's URL and MD5 to UpdateService. The toast variant also shows progress
 * on the current activity and reports when no update is needed.
 */
package app.version;

import android.content.Context;
import android.content.Intent;

import cn.ralvonia.api.versionupdate.UpdateService;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.domain.Version;
import com.ralvonia.rx.RxProgress;

import app.util.ToastUtils;

import app.context.ContextManager;
import app.network.api.ApiFactory;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

public class VersionUpdater {

  public interface UpdateListener {
    void onUpdateFound(Version version);
  }

  /**
   * Silent check: if neither flag is set nothing is reported, and a null listener just drops the
   * result.
   */
  public static void checkUpdate(final UpdateListener listener) {
    ApiFactory.getSessionApi().fetchVersionInfo().map(ResponseHelper::unwrapBaseResponse)
        .subscribe(new ErrorHandlingObserver<Version>() {
          @Override
          public void onNext(Version version) {
            boolean fourceUpGradeFlag = version.isFourceUpGradeFlag();
            boolean promtUpGradeFlag = version.isPromtUpGradeFlag();
            if (fourceUpGradeFlag || promtUpGradeFlag) {
              if (listener != null) {
                listener.onUpdateFound(version);
              }
            }
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
          }
        });
  }

    /**
     * Interactive check: the RxProgress transformer ties a progress display to the current
     * activity while the request runs.
     */
    public static void checkUpdateWithToast(final UpdateListener listener) {
        ApiFactory.getSessionApi().fetchVersionInfo().map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.<Version>bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Version>() {
                    @Override
                    public void onNext(Version version) {
                        boolean fourceUpGradeFlag = version.isFourceUpGradeFlag();
                        boolean promtUpGradeFlag = version.isPromtUpGradeFlag();
                        if (fourceUpGradeFlag || promtUpGradeFlag) {
                            if (listener != null) {
                                listener.onUpdateFound(version);

                                return;
                            }
                        }
                        // Reached whenever no listener was handed an update, so the user sees a
                        // toast instead of the update prompt.
                        ToastUtils.show(ContextManager.getContext(), "已经是最新版本");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

  public static void startDownload(Version version) {
    Context context = MainApplication.getGlobalContext();
    // UpdateService's static downloading flag stops a second download from starting while one is
    // running; in that case the method shows a toast and returns.
    if (UpdateService.isDownloading) {
      ToastUtils.show(context, "正在下载中...");
      return;
    }
    // The service receives the package URL, the app icon resource and the expected MD5 under the
    // keys url, icon and md5.
    Intent intent = new Intent(context, UpdateService.class);
    intent.putExtra("url", version.getUrl());
    intent.putExtra("icon", R.drawable.icon);
    intent.putExtra("md5", version.getMd5file());
    context.startService(intent);
    ToastUtils.show(context, "开始下载...");
  }
}
