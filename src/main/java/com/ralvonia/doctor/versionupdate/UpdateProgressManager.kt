/*
 * Shows an update prompt and runs the app-package download through UpdateService, passing on its
 * progress. showUpdateDialog shows UpdateNewDialog. Tapping update calls startUpdate, which starts
 * and binds the service, and a forced update also shows the progress dialog. Once bound,
 * serviceConnection hands the service progressListener, which moves the progress dialog, dismisses
 * it on completion, error or warning, and forwards each event to callback. bound tracks the
 * binding so that unbindService releases it only once.
 */
package com.ralvonia.doctor.versionupdate

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import cn.ralvonia.api.versionupdate.UpdateService
import com.ralvonia.doctor.R
import com.ralvonia.domain.Version
import app.download.FileDownloadCallback
import app.util.ToastUtils

/**
 * what：UpdateService管理框架
 * <p>
 * 主要任务：
 * 1、提示用户升级
 * 2、调用更新服务，下载app更新包，提供下载进度显示
 */
class UpdateProgressManager {

    private var progressDialog: UpdateProgressDialog? = null

    /**
     * progressListener is read only when the connection fires, after construction, so it is
     * already set even though it is declared below.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            val service = (binder as UpdateService.UpdateBinder).service
            service.setDownloadCallback(progressListener)
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    /**
     * Holds the result of bindService. It is false when binding failed and after unbindService.
     */
    var bound = false

    /**
     * 下载进度状态监听事件
     */
    private var progressListener = object : FileDownloadCallback {

        /**
         * 开始下载
         * @param totalSize 需要下载的应用包的大小
         */
        override fun onStart(totalSize: Long) {
            callback?.onStart(totalSize)
        }

        /**
         * 下载异常
         */
        override fun onError(error: String) {
            progressDialog?.dismiss()
            callback?.onError(error)
        }

        /**
         * 下载警告（如校验失败）
         */
        override fun onWarning(warning: String) {
            progressDialog?.dismiss()
            callback?.onWarning(warning)
        }

        /**
         * 下载过程中
         * @param currentSize 已下载大小
         * @param percent 当前百分比
         * @param speed 当前速度
         */
        override fun onProgress(currentSize: Long, percent: Float, speed: Float) {
            // percent is a fraction: 0.423f gives 42.3, which is truncated to 42.
            progressDialog?.setProgress((100 * percent).toInt())
            callback?.onProgress(currentSize, percent, speed)
        }

        /**
         * 下载完成
         * @param fileSize 应用包大小
         */
        override fun onComplete(fileSize: Long) {
            progressDialog?.dismiss()
            callback?.onComplete(fileSize)
        }
    }

    /**
     * An optional outside listener. Every event reaches it after the dialog is updated, and none
     * do while it is null.
     */
    var callback: FileDownloadCallback? = null

    /**
     * 展示更新提示页面
     *
     * @param context
     * @param versionInfo
     */
    fun showUpdateDialog(
        context: Context,
        versionInfo : Version
    ) {
        val forced = versionInfo.isFourceUpGradeFlag()
        val updateNewDialog = object : UpdateNewDialog(context, versionInfo.getTitleText(), versionInfo.getDescription(),
            versionInfo.getVersionName(), versionInfo.getUrl(), forced) {
            override fun onUpdateClicked(updateDialog: Dialog) {
                updateDialog.dismiss()
                startUpdate(context, versionInfo.getUrl(), versionInfo.getMd5file())
                // A non-forced update downloads with only the toasts and no progress dialog.
                if (forced) {
                    showProgressDialog(context)
                }
            }
        }
        updateNewDialog.show()
    }

    /**
     * 开始更新
     */
    fun startUpdate(context : Context, url : String, md5 : String) {
        // A second tap while a download is running only shows a toast and neither starts nor binds
        // the service again.
        if (UpdateService.isDownloading) {
            ToastUtils.show(context, "正在下载中...")
            return
        }
        val it = Intent(context, UpdateService::class.java)
        it.putExtra("url", url)
        it.putExtra("icon", R.drawable.icon)
        it.putExtra("md5", md5)
        // The service is started as well as bound, so releasing the binding in unbindService does
        // not by itself stop the download.
        context.startService(it)
        bound = context.bindService(it, serviceConnection, Context.BIND_AUTO_CREATE)
        ToastUtils.show(context, "开始下载...")
    }

    /**
     * 展示下载进度对话框
     * @param context
     */
    fun showProgressDialog(context: Context) {
        // The dialog is created once, with the first context given, and reused on later calls.
        if (progressDialog == null) {
            progressDialog = UpdateProgressDialog(context)
        }
        progressDialog?.show()
    }

    fun unbindService(context : Context){
        if(!bound){
            return
        }
        context.unbindService(serviceConnection)
        bound = false
    }
}
