/*
 * Declares a view that shows past condition descriptions and a presenter that loads them by
 * archive id, a page at a time.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.MiHistoryConditionDescript;

import java.util.List;

public interface ConditionDescriptContract {

    public interface ConditionDescriptView extends LoadingView {
        void showDescripts(List<MiHistoryConditionDescript> descripts);

        void onConditionDescriptsFailed();
    }

    public interface ConditionDescriptPresenter extends Presenter {
        /**
         * limit and page are strings here, while the electronic record loads take ints.
         */
        void loadConditionDescriptions(String archiveId, String limit, String page);
    }
}
