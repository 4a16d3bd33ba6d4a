package mall.base.fragment;

import android.os.Bundle;

import com.ralvonia.search.fragment.AbstractSearchFragment;
import com.jk.mall.R;
import com.jk.mall.ui.fragment.MallSearchDrugResultFragment;

/**
 * 两种形式，一种直接请求搜索结果，一种先进入搜索联想词页面
 */
public class SearchDrugFragment extends AbstractSearchFragment<SearchEntryFragment, MallSearchDrugResultFragment> {

    /** 是否直接搜索 */
    public static final String SORT_SEARCH_FLAG_KEY = "IS_SORT_SEARCH";

    private String extraKeyword;
    private String categoryId;

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_search_drug;
    }

    @Override
    public void initView() {
        // Without arguments both fields stay null, so the result page gets a null keyword and
        // category.
        Bundle bundle = getArguments();
        if (bundle != null) {
            extraKeyword = bundle.getString("extra_key_word");
            categoryId = bundle.getString("CATEGORY_ID");
        }
    }

    @Override
    public SearchEntryFragment createEntryFragment() {
        return new SearchEntryFragment();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The entry page shows only when arguments exist and the flag is false or missing. Without
        // arguments, or with the flag set, it searches extraKeyword directly.
        if (bundle != null && !bundle.getBoolean(SearchDrugFragment.SORT_SEARCH_FLAG_KEY)) {
            showEntryFragment();
        } else {
            // The result fragment takes its initial keyword from keyword, so extraKeyword is copied
            // into it first.
            keyword = extraKeyword;
            showResultFragment();
        }
    }

    @Override
    public MallSearchDrugResultFragment createResultFragment() {
        Bundle bundle = new Bundle();
        MallSearchDrugResultFragment fragment = new MallSearchDrugResultFragment();
        bundle.putString("INIT_SEARCH_KEYWORD", keyword);
        bundle.putString("CATEGORY_ID", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
