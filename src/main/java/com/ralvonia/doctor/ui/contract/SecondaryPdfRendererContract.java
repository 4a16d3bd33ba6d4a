/*
 * Declares the view and presenter pair for showing a PDF. The presenter's loadPdfFile hands the
 * view either a local File or a file size, and three string key constants sit alongside.
 */
package com.ralvonia.doctor.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.ui.base.IBaseView;

import java.io.File;

public interface SecondaryPdfRendererContract {

    String EXTRA_URL = "extra_url";
    String EXTRA_TITLE = "extra_title";
    String EXTRA_PHONE = "extra_phone";

    interface IView extends IBaseView {
        void loadPdfFileSuccess(File cacheFile);

        void showLargeDialog(long size);
    }

    interface Presenter extends BasePresenter {
        void loadPdfFile(String url, boolean isReload);
    }
}
