/*
 * Search entry page for medicines, reusing the shared abstract entry fragment and supplying only
 * its presenter.
 */
package com.jk.mall.ui.fragment;

import com.ralvonia.search.contract.SearchEntryContract;
import com.ralvonia.search.fragment.AbstractSearchEntryFragment;
import com.jk.mall.ui.presenter.MallSearchDrugEntryPresenter;

/**
 * @Description: 搜索药品入口页
 **/
public class MallSearchDrugEntryFragment extends AbstractSearchEntryFragment {

    /**
     * Creates a new MallSearchDrugEntryPresenter bound to this view on every call.
     */
    @Override
    public SearchEntryContract.Presenter getPresenter() {
        return new MallSearchDrugEntryPresenter(this);
    }
}
