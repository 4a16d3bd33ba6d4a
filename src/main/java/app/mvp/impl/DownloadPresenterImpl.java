/*
 * Opens a PDF for a view, downloading it into the app cache when needed. The file name is the MD5
 * of the URL. A finished download is renamed with a complete- prefix, and only that prefixed file
 * is found by later calls and shown without a new download. While downloading, the view shows a
 * loading dialog; detach cancels the running call.
 */
package app.mvp.impl;

import java.io.File;

import app.context.ContextManager;
import app.mvp.contract.DownloadContract;
import app.webview.FileDownloader;
import app.util.Md5Utils;
import app.util.ToastUtils;

import okhttp3.Call;

public class DownloadPresenterImpl implements DownloadContract.DownloadPresenter {

	public DownloadContract.DownloadView view;
	/**
	 * Set only when a download starts, so a cache hit leaves it null and detach has nothing to
	 * cancel.
	 */
	private Call downloadTask;

	public DownloadPresenterImpl(DownloadContract.DownloadView view) {
		this.view = view;
	}

	@Override
	public void downloadPdf(String url, boolean showGprsDialog) {
		String fileName = Md5Utils.md5String(url);

		File cachePdf = new File(ContextManager.getContext().getCacheDir().getPath(), "complete-" + fileName + ".pdf");
		if (cachePdf.exists()) {
			view.showPdf(cachePdf);
			return;
		}

		view.showDialog("");
		downloadTask = FileDownloader.getInstance().download(url, ContextManager.getContext().getCacheDir().getPath(), fileName + ".pdf", showGprsDialog, new FileDownloader.DownloadCallback() {
			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onSuccess(File file) {
				view.dismissDialog();
				// Example: cache/<hash>.pdf becomes cache/complete-<hash>.pdf, the same name
				// checked at the start of downloadPdf.
				File cachePdf = new File(file.getParent() + "/complete-" + file.getName());
				file.renameTo(cachePdf);
				view.showPdf(cachePdf);
			}

			@Override
			public void onError(Exception e) {
				view.dismissDialog();
				// An oversize file passes its size to the view; any other failure shows a generic
				// toast.
				if (e instanceof FileDownloader.ContentTooLargeException) {
					view.showDownloadError(((FileDownloader.ContentTooLargeException) e).getSize());
				} else {
					ToastUtils.show(ContextManager.getContext(), "文件下载失败");
				}
			}
		});
	}

	@Override
	public void detach() {
		if (downloadTask != null) {
			downloadTask.cancel();
		}
	}
}
