/*
 * Defines string keys for a URL, phone and title, a presenter that fetches a PDF, and a loading
 * view that shows the file or reports a size error.
 */
package app.mvp.contract;

import java.io.File;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;
public interface DownloadContract {
	String EXTRA_URL = "extra_url";
	String EXTRA_PHONE = "extra_phone";
	String EXTRA_TITLE = "extra_title";

	interface DownloadPresenter extends Presenter {
		void downloadPdf(String url, boolean showGprsDialog);
	}

	interface DownloadView extends LoadingView {
		void showDownloadError(long size);

		void showPdf(File file);
	}
}
