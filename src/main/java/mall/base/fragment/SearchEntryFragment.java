/*
 * Search entry page whose getPresenter returns a new SearchHistoryPresenter built around this
 * fragment on every call.
 */
package mall.base.fragment;

import app.search.contract.SearchContract;
import app.mall.presenter.SearchHistoryPresenter;

import com.ralvonia.search.fragment.AbstractSearchEntryFragment;

public class SearchEntryFragment extends AbstractSearchEntryFragment implements SearchContract.SuggestionCallback {
    @Override
    public SearchContract.SearchView getPresenter() {
        return new SearchHistoryPresenter(this);
    }
}
