/*
 * Pairs the live list screen with its presenter: the presenter pages webinars through loadList,
 * and the view shows each page, the empty state and whether more pages can load.
 */
package app.live.contract;

import com.ralvonia.live.model.LiveModel;

import app.base.presenter.Presenter;
import app.loading.api.StateView;

import java.util.List;

public interface LiveListContract {

    public interface LiveListView extends StateView {
        void showList(List<LiveModel> list, boolean isRefresh);

        void showEmpty(boolean show);

        void setLoadMoreEnabled(boolean enabled);
    }

    public interface LiveMuteView extends Presenter {

        void loadList(boolean isRefresh);
    }
}
