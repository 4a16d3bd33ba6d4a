package app.search.base;

import android.os.Bundle;
import android.view.View;

import app.base.presenter.Presenter;
import app.base.ui.LoadingFragment;
import app.util.NetworkUtils;

/**
 * Result page of a search screen: searchKeyword runs a search for the keyword the entry page or
 * the search box hands over. When the page is shown it loads its first results (loadData), or
 * shows the no-network state while offline; onRetry loads again. Its loading layer is LoadingFragment's.
 */
public abstract class BaseSearchFragment<T extends Presenter> extends LoadingFragment<T> {

    public abstract void searchKeyword(String keyword);

    public void loadData() {
    }

    public void onRetry() {
        loadData();
    }

    public void showNoNet() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadData();
        } else {
            showNoNet();
        }
    }
}
