/*
 * Uploads Logan log files for requested dates to the upload API as multipart requests. uploadLogs
 * gates on the two-minute stamp in JKIMPreferencesUtil and, for each date, asks Logan to send
 * through a SilentSendLogRunnable; SendLogRunnableImpl does the same upload but reports to a
 * callback. Each response goes through validateResponse. Every path of a send ends in finishSend,
 * which clears the stamp, finishes the Logan runnable and removes a .copy file.
 */
package com.ralvonia.obnolix.utils;

import cn.ralvonia.api.utils.DeviceUtil;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.PackageInfoUtils;

import com.dianping.logan.Logan;
import com.dianping.logan.SendLogRunnable;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.obnolix.extmsg.model.cmdmessage.JKIMUploadLogMessage;
import com.ralvonia.obnolix.net.JKIMApiClient;
import com.ralvonia.obnolix.net.entity.JKIMLoganResponse;
import com.ralvonia.rx.RxProgress;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 日志上传
 */
public class JKIMUploadLogUtils {

    /**
     * 删除日志的副本文件
     * @param file 文件
     */
    private static void deleteCopyFile(File file) {
        // Only files whose name contains .copy are deleted; any other file passed in is kept.
        if (file.getName().contains(".copy") && file.exists()) {
            file.delete();
        }
    }

    /**
     * 上传日志
     */
    public static void uploadLogs(JKIMUploadLogMessage message) {
        try {
            // While a stamp from the last two minutes is present, the whole request is skipped,
            // not just some dates.
            boolean isUploadingLog = JKIMPreferencesUtil.getInstance(ContextManager.getContext()).isUploadLog();
            if (!isUploadingLog) {
                for (String date:message.getDates()) {
                    // One Logan.s call per date, each with its own runnable, so each upload
                    // request carries its own date.
                    Logan.s(new String[]{date}, new SilentSendLogRunnable(message, date));
                }
            }
            else {
                LogUtils.d("uploadingLog");
            }
        }
        catch (Exception e) {
            LogUtils.e(LogUtils.Type.CODE_LOG, e);
            // Clearing the stamp here means a failure while starting the sends does not block the
            // next request.
            JKIMPreferencesUtil.getInstance(ContextManager.getContext()).setUploadLog(0);
        }
    }

    /**
     * Package-level entry to the private check, used from the upload lambdas.
     */
    static void checkResponse(JKIMLoganResponse response) {
        validateResponse(response);
    }

    /**
     * 结果校验
     */
    private static void validateResponse(JKIMLoganResponse response) {
        // A null body throws here; because the check runs inside doOnNext, either exception ends
        // in the subscriber's error branch.
        if (response == null) {
            throw new ResponseException("empty response");
        }
        // Any code other than 200 becomes a Status carrying the server's code and msg.
        if (response.getCode() != 200) {
            BaseResponse.Status status = new BaseResponse.Status();
            status.setCode(response.getCode());
            status.setInfo(response.getMsg());
            throw new ResponseException(status);
        }
    }

    private abstract static class ASendLogRunnable extends SendLogRunnable {
        /**
         * Shared completion step for both runnables, reached on success, on upload error and on an
         * exception while building the request; its own failures are only logged.
         */
        void finishSend(File file) {
            try {
                // The stamp is cleared first, so an exception from the later steps still leaves
                // uploads unblocked. If finish() throws, the copy file is not deleted.
                JKIMPreferencesUtil.getInstance(ContextManager.getContext()).setUploadLog(0);
                finish();
                deleteCopyFile(file);
            }
            catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * 静默发送日志
     */
    private static class SilentSendLogRunnable extends ASendLogRunnable {

        private JKIMUploadLogMessage message;
        private String date;

        public SilentSendLogRunnable(JKIMUploadLogMessage message, String date) {
            this.message = message;
            this.date = date;
        }

        @Override
        public void sendLog(File file) {
            try {
                String userId;
                // Uses the account user id when logged in, otherwise the device id, for both the
                // form field and the file name.
                if (AccountService.getInstance().isLogin()) {
                    userId = AccountService.getInstance().getUserInfo().getUserid();
                }
                else {
                    userId = DeviceUtil.getInstance(ContextManager.getContext()).getUniqueDeviceId();
                }
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Form part named file; the upload file name is android-, the user id, a dash and
                // the current time in milliseconds.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", "android-" + userId + "-"
                        + System.currentTimeMillis(), requestFile);
                // Sends the pull task id from the command message and this runnable's date; both
                // subscribe branches call finishSend, so the stamp is cleared whether or not the
                // server accepts the log.
                JKIMApiClient.getUploadLogApi()
                        .uploadToLogan("1", userId, 1, PackageInfoUtils.getVersionsCode(ContextManager.getContext()), PackageInfoUtils.getVersionsName(ContextManager.getContext()), DeviceUtil.getInstance(ContextManager.getContext()).getUniqueDeviceId(), date, message.getPullTaskId(), part)
                        .doOnNext(jkimLoganResponse -> JKIMUploadLogUtils.checkResponse(jkimLoganResponse))
                        .subscribe(jkimLoganResponse -> {
                    LogUtils.i("上传日志成功");
                    finishSend(file);
                }, throwable -> {
                    LogUtils.e(LogUtils.Type.NETWORK_LOG, throwable);
                    finishSend(file);
                });
            }
            catch (Exception e) {
                // Failures before the request is sent, such as building the body, also end in
                // finishSend.
                LogUtils.e(LogUtils.Type.CODE_LOG, e);
                finishSend(file);
            }
        }
    }

    /**
     * Upload started with a result callback. It sends a null pull task id and runs with
     * RxProgress.bindNonCancelableToCurrent().
     */
    public static class SendLogRunnableImpl extends ASendLogRunnable {

        private UploadLogCallBack callback;

        private String date;

        public SendLogRunnableImpl(UploadLogCallBack callback, String date) {
            super();
            this.callback = callback;
            this.date = date;
        }

        @Override
        public void sendLog(File file) {
            try {
                String userId;
                if (AccountService.getInstance().isLogin()) {
                    userId = AccountService.getInstance().getUserInfo().getUserid();
                }
                else {
                    userId = DeviceUtil.getInstance(ContextManager.getContext()).getUniqueDeviceId();
                }
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", "android-" + userId + "-"
                        + System.currentTimeMillis(), requestFile);
                // Validated the same way as the silent upload, so a rejected response reaches the
                // error branch and uploadFail.
                JKIMApiClient.getUploadLogApi()
                        .uploadToLogan("1", userId, 1, PackageInfoUtils.getVersionsCode(ContextManager.getContext()), PackageInfoUtils.getVersionsName(ContextManager.getContext()), DeviceUtil.getInstance(ContextManager.getContext()).getUniqueDeviceId(), date, null, part)
                        .doOnNext(jkimLoganResponse -> JKIMUploadLogUtils.checkResponse(jkimLoganResponse)) //结果校验
                        .compose(RxProgress.bindNonCancelableToCurrent()).subscribe(success -> {
                            // callback may be null; the log line and finishSend run either way.
                            if (callback != null) {
                                callback.uploadSuccess();
                            }
                            LogUtils.i("上传日志成功");
                            finishSend(file);
                        }, errorInfo -> {
                            if (callback != null) {
                                callback.uploadFail();
                            }
                            LogUtils.e(LogUtils.Type.NETWORK_LOG, errorInfo);
                            finishSend(file);
                        });
            }
            catch (Exception e) {
                // Observable.just(null) with observeOn(mainThread) delivers uploadFail on the
                // Android main thread, while the log and finishSend below run at once on the
                // current thread.
                Observable<Void> observable = Observable.just(null);
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            if (callback != null) {
                                callback.uploadFail();
                            }
                        }, throwable -> LogUtils.e(throwable));

                LogUtils.e(LogUtils.Type.CODE_LOG, e);
                finishSend(file);
            }
        }

        /**
         * uploadSuccess follows a response that passed the check; uploadFail follows an upload
         * error or an exception while building the request.
         */
        public interface UploadLogCallBack {
            void uploadSuccess();

            void uploadFail();
        }
    }
}
