/*
 * Declares a doctor-list view that gets DocListModel data and refresh requests, plus a
 * Presenter-derived filter view.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.entity.DocListModel;

/**
 * 医生列表回调
 */
public interface DocListCallbacks {

    interface DocListView {
        void showDocList(DocListModel data);

        void refreshDocList();
    }

    interface DocListFilterView extends Presenter {
        /**
         * Five positional parameters: two Strings first, then the page and type ints, then
         * hasMore.
         */
        void showDocListFilter(String message, String scene, int page, int type, boolean hasMore);
    }
}
