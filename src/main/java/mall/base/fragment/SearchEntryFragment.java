package mall.base.fragment;

import app.search.contract.SearchContract;
import app.mall.presenter.SearchHistoryPresenter;

import com.ralvonia.search.fragment.AbstractSearchEntryFragment;

public class SearchEntryFragment extends AbstractSearchEntryFragment{
    @Override
    public SearchContract.SearchView createPresenter() {
        // The search entry page gets a history presenter bound to this fragment as its view.
        return new SearchHistoryPresenter(this);
    }
}
