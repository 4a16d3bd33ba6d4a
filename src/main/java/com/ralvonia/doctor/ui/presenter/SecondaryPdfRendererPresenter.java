/*
 * Loads a PDF from a URL into the app cache directory and hands the local File to the view. A
 * finished download is kept as complete-<md5 of url>.pdf, so repeat calls for the same URL return
 * it at once with no dialog or request. Otherwise a loading dialog is shown while DownloadUtil
 * fetches <md5>.pdf. The returned okhttp Call is kept so onUnSubscribe can cancel a download in
 * progress.
 */
package com.ralvonia.doctor.ui.presenter;

import cn.ralvonia.api.utils.MD5Util;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.ui.contract.SecondaryPdfRendererContract;
import com.ralvonia.x5.DownloadUtil;

import java.io.File;

import okhttp3.Call;

public class SecondaryPdfRendererPresenter implements SecondaryPdfRendererContract.Presenter {

    SecondaryPdfRendererContract.IView view;
    private Call call;

    public SecondaryPdfRendererPresenter(SecondaryPdfRendererContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void loadPdfFile(String url, boolean isRefresh) {

        String fileName = MD5Util.md5(url);
        // Only files with the complete- prefix count as cached; the download writes the unprefixed
        // name, so a partial file is never picked up here.
        File cacheFile = new File(ContextManager.getContext().getCacheDir().getPath(),
                "complete-" + fileName + ".pdf");

        if (cacheFile.exists()) {
            view.loadPdfFileSuccess(cacheFile);
            return;
        }

        view.showDialog("");
        call = DownloadUtil.get().download(url, ContextManager.getContext().getCacheDir().getPath(),
                fileName + ".pdf", isRefresh,
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        view.dismissDialog();
                        File newFile = new File(file.getParent()
                                + "/complete-"
                                + file.getName());
                        file.renameTo(newFile);
                        view.loadPdfFileSuccess(newFile);
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        view.dismissDialog();
                        // A LargeFileException opens the size warning dialog; every other failure
                        // shows a short toast.
                        if(e instanceof DownloadUtil.LargeFileException){
                            long size = ((DownloadUtil.LargeFileException)e).getSize();
                            // 文件过大，弹窗警告
                            view.showLargeDialog(size);
                        } else{
                            ToastUtil.showShort(ContextManager.getContext(), "文件下载失败");
                        }
                    }
                });
    }
}
