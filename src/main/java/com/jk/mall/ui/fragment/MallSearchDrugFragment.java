/*
 * Hosts the medicine search and decides at start whether to show the entry page or the results
 * page. parseArguments reads the keyword and category, and initViews then picks a page.
 * createResultFragment passes the keyword and category on to the result fragment.
 */
package com.jk.mall.ui.fragment;

import android.os.Bundle;

import com.ralvonia.search.fragment.AbstractSearchFragment;
import com.jk.mall.R;

/**
 * @Description: 搜索药品
 **/
public class MallSearchDrugFragment extends AbstractSearchFragment<MallSearchDrugEntryFragment, MallSearchDrugResultFragment> {

    public static final String IS_SORT_SEARCH = "IS_SORT_SEARCH";

    private String keyword;
    private String categoryId;


    @Override
    protected int getLayout() {
        return R.layout.mall_fragment_search_drug;
    }

    @Override
    protected void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            keyword = arguments.getString("extra_key_word");
            categoryId = arguments.getString("CATEGORY_ID");
        }
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        // The entry page opens only when arguments exist without IS_SORT_SEARCH. Otherwise results
        // open directly, seeded with the keyword from parseArguments, which is null when there
        // were no arguments.
        if (arguments != null && !arguments.getBoolean(IS_SORT_SEARCH)) {
            showEntryFragment();
        }
        else {
            searchKeyword = keyword;
            showResultFragment();
        }
    }

    @Override
    protected MallSearchDrugResultFragment createResultFragment() {
        MallSearchDrugResultFragment fragment = new MallSearchDrugResultFragment();
        Bundle bundle = new Bundle();
        // The result fragment reads the starting keyword under INIT_SEARCH_KEYWORD and the
        // category under CATEGORY_ID.
        bundle.putString("INIT_SEARCH_KEYWORD", searchKeyword);
        bundle.putString("CATEGORY_ID", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MallSearchDrugEntryFragment createEntryFragment() {
        return new MallSearchDrugEntryFragment();
    }

}
