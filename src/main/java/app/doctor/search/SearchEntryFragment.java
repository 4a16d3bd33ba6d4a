/*
 * Search entry page whose getPresenter builds a new SearchHistoryPresenter on every call, passing
 * itself as the suggestion callback.
 */
package app.doctor.search;

import com.ralvonia.search.fragment.AbstractSearchEntryFragment;

import app.doctor.presenter.SearchHistoryPresenter;
import app.search.contract.SearchContract;

public class SearchEntryFragment extends AbstractSearchEntryFragment implements SearchContract.SuggestionCallback {
    @Override
    public SearchContract.SearchView getPresenter() {
        return new SearchHistoryPresenter(this);
    }
}
