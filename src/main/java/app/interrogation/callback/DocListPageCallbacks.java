/*
 * Declares a page listener that gets DocListModel data and refresh requests, and a
 * Presenter-derived view that reports page state.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.entity.DocListModel;

/**
 * 医生列表页回调
 */
public interface DocListPageCallbacks {

    interface DocListPageListener {

        void showPageList(DocListModel docListModel);

        void refreshPage();
    }

    interface DocListPageView extends Presenter {

        /**
         * The first int is named noUse and comes before total and hasMore.
         */
        void showPageState(int noUse, int total, boolean hasMore);
    }
}
