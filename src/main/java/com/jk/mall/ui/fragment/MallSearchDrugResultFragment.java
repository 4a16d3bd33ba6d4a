/*
 * Shows drug search results in a list with pull-to-refresh and load-more, records tracking events
 * for searches and clicks, and opens a drug detail screen when an item is tapped. A search starts
 * from loadData, which takes the keyword from the arguments, or from searchKeyword. Each request
 * sends the keyword field to the presenter, and sends categoryId only while the host activity is
 * in sort-search mode. The presenter replies through showMedicineList for a fresh result and
 * showSearchResult for an appended page; showLoadingMore and showEmptyMedicine only stop the
 * indicators.
 */
package com.jk.mall.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.progressbar.ButtonEmptyView;
import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallMedicine;
import com.jk.mall.ui.activity.MallDrugDetailActivity;
import com.jk.mall.ui.activity.MallSearchDrugActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.loading.StateViewManager;
import app.loading.DefaultViewFactory;
import app.search.base.BaseSearchFragment;
import app.search.track.SearchTracker;
import app.mall.adapter.MedicineAdapter;
import app.mall.contract.MedicineContract;
import app.mall.presenter.SearchResultPresenter;
import app.ui.recycler.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索结果列表
 */
public class MallSearchDrugResultFragment extends BaseSearchFragment<SearchResultPresenter> implements MedicineContract.MedicineView
{
    public static final String INIT_SEARCH_KEYWORD_KEY = "INIT_SEARCH_KEYWORD";
    @BindView(R2.id.drugListRV)
    public RecyclerView drugListRV;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private String keyword;
    private MedicineAdapter drugAdapter;

    /**
     * True only when the host is MallSearchDrugActivity and it reports sort-search mode; this
     * decides whether categoryId goes with each request.
     */
    private boolean isSortSearch()
    {
        return getActivity() instanceof MallSearchDrugActivity && ((MallSearchDrugActivity) getActivity()).isSortSearch();
    }

    @Override
    public void loadData()
    {
        Bundle arguments = getArguments();
        if (arguments == null)
        {
            return;
        }
        // The local keyword goes to searchKeyword, which stores it in the field. categoryId is
        // read even when the keyword is empty, but no search runs in that case.
        String keyword = arguments.getString(INIT_SEARCH_KEYWORD_KEY);
        categoryId = arguments.getString("CATEGORY_ID");
        if (!TextUtils.isEmpty(keyword))
        {
            searchKeyword(keyword);
        }
    }

    @Override
    public void onRetry()
    {
        // Repeats the search with the stored keyword and passes true as the third argument, as
        // searchKeyword does.
        this.presenter.addMedicineToCart(keyword, isSortSearch() ? categoryId : null, true);
    }

    private String categoryId;

    @Override
    public void searchKeyword(String keyword)
    {
        SearchTracker.trackSearchKeywordGysc(activity, R.string.search_key_gysc, keyword);
        // Stored so that retry, refresh, load-more and click tracking all use the current keyword.
        this.keyword = keyword;
        presenter.addMedicineToCart(keyword, isSortSearch() ? categoryId : null, true);
    }

    @Override
    public void showMedicineList(List<MallMedicine> medicines, int width)
    {
        // Records 0 for a null or empty result and 1 otherwise, not the real number of results.
        SearchTracker.trackSearchCount(activity, R.string.search_result_num_gysc, medicines == null || medicines.isEmpty() ? 0 : 1);
        refreshLayout.finishRefresh();
        // presenter.isAddable decides load-more from this result and width. It is set before the
        // empty check, so it applies to an empty result too.
        refreshLayout.setEnableLoadmore(presenter.isAddable(medicines, width));
        if (medicines == null || medicines.isEmpty())
        {
            loadEmpty("没有找到相关商品", "换个词再搜搜", R.mipmap.mall_img_blank);
            return;
        }
        loadSuccess();
        drugAdapter.setData(medicines);
    }

    @Override
    public void showLoadingMore()
    {
        finishRefreshing();
    }

    @Override
    public void showSearchResult(List<MallMedicine> medicines, int width)
    {
        refreshLayout.finishLoadmore();
        // The new page is appended, and load-more is then judged on the adapter's full data rather
        // than only on the new page.
        drugAdapter.addData(medicines);
        refreshLayout.setEnableLoadmore(presenter.isAddable(drugAdapter.getData(), width));
    }

    @Override
    public void showEmptyMedicine()
    {
        finishRefreshing();
    }

    @Override
    public SearchResultPresenter createPresenter()
    {
        return new SearchResultPresenter(activity, this);
    }

    @Override
    public void initData()
    {
        drugListRV.setLayoutManager(new LinearLayoutManager(activity));

        refreshLayout.setOnRefreshListener(MallSearchDrugResultFragment.this::onRefresh);
        refreshLayout.setOnLoadmoreListener(MallSearchDrugResultFragment.this::onLoadMore);
        drugAdapter = new MedicineAdapter(activity, new ArrayList<>());
        drugAdapter.setOnItemClickListener(new ItemClickListener()
        {
            @Override
            public void onItemClick(View parent, View view, RecyclerView.ViewHolder viewHolder, int position, Object data)
            {
                // Records three click events, then opens the detail screen with the product code
                // and our price.
                SearchTracker.trackResultClick(activity, R.string.productclick_gysc, "点击搜索列表商品");
                SearchTracker.trackResultClick(activity, R.string.search_key_gysc, keyword);
                MallMedicine medicine = (MallMedicine) data;

                SearchTracker.trackResultClick(activity, R.string.productId, "商品id" + medicine.getProductCode());
                MallDrugDetailActivity.Companion.start(medicine.getProductCode(), medicine.getOurPrice());
            }
        });
        drugListRV.setAdapter(drugAdapter);
    }

    @Override
    public void initLoadingLayer(FrameLayout loadingLayoutFL)
    {
        // Builds the state layer with a button empty view and a top margin of zero. Its default
        // button retries the search, and its empty-state button returns to the host's entry page.
        loading = new StateViewManager(new DefaultViewFactory(activity, loadingLayoutFL)
        {
            @NonNull
            @Override
            public AbstractEmptyView createEmptyView()
            {
                return new ButtonEmptyView(activity);
            }

            @Override
            public int getMarginTopDp()
            {
                return 0;
            }
        });
        loading.setDefaultButtonClickListener(this::onRetry);
        loading.setOnEmptyButtonClickListener(this::showEntryPage);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.mall_fragment_search_drug_result;
    }

    private void onRefresh(RefreshLayout refreshLayout)
    {
        // Refresh repeats the search with false as the third argument, unlike retry and
        // searchKeyword, which pass true.
        this.presenter.addMedicineToCart(keyword, isSortSearch() ? categoryId : null, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // When the fragment is hidden, sort-search mode is switched off in the host, so later
        // requests leave out categoryId while the mode stays off.
        if (hidden)
        {
            LogUtils.i("结果页面隐藏");
            if (getActivity() instanceof MallSearchDrugActivity)
            {
                ((MallSearchDrugActivity) getActivity()).setSortSearch(false);
            }
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout)
    {
        // Load-more goes through a different presenter call from refresh, queryMedicineDetail,
        // with the same keyword and category rule.
        this.presenter.queryMedicineDetail(keyword, isSortSearch() ? categoryId : null);
    }

    public void showEntryPage()
    {
        // Does nothing unless the host is MallSearchDrugActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof MallSearchDrugActivity)
        {
            ((MallSearchDrugActivity) activity).showEntryFragment();
        }
    }

    private void finishRefreshing()
    {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }
}
