/*
 * Shows the search entry screen: recommended keywords, search history tags and, while text is
 * typed, a list of related keywords. The presenter pushes data back through the visible*
 * callbacks, and each click handler sets searchSource and tracks the click before saveAndSearch
 * stores the word, notifies the listener and reloads history. The history tag layout switches
 * between 2 and 5 lines through the more button; when expanded, trailing history tags that still
 * do not fit are deleted through the presenter. updateKeyword drives the related-keyword query and
 * swaps between the related list and the history/recommend panel. initData must run before
 * updateKeyword or visibleRelateKeyword, because it creates relatedAdapter.
 */
package com.ralvonia.search.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.search.R;
import com.ralvonia.search.adapter.SearchRelatedKeywordAdapter;
import com.ralvonia.search.dialog.StConfirmDialog;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import app.context.ContextManager;
import app.base.ui.BaseMvpFragment;
import com.ralvonia.search.contract.SearchEntryContract;
import app.search.model.SearchType;
import app.search.track.SearchTracker;
import com.ralvonia.search.adapter.KeywordTagAdapter;
import app.screen.ScreenUtils;
import app.picker.adapter.DividerDecorations;

import java.util.List;

/**
 * 搜索入口页面，主要是一些热词和搜索历史，用户点击后会跳转到搜索结果页面
 */
public abstract class AbstractSearchEntryFragment extends BaseMvpFragment<SearchEntryContract.Presenter>
        implements SearchEntryContract.IView, SearchRelatedKeywordAdapter.OnKeywordListener {

    @BindView(R.id.historyAndRecommendContainer)
    public View historyAndRecommendContainer;
    @BindView(R.id.searchHistoryContainer)
    public View searchHistoryContainer;
    @BindView(R.id.historyTFL)
    public TagFlowLayout historyTFL;
    @BindView(R.id.moreHistoryTV)
    public TextView moreHistoryTV;
    @BindView(R.id.recommendContainer)
    public View recommendContainer;
    @BindView(R.id.recommendTFL)
    public TagFlowLayout recommendTFL;
    @BindView(R.id.relateKeywordRV)
    public RecyclerView relateKeywordRV;

    /**
     * Created in initData; visibleRelateKeyword and updateKeyword dereference it without a null
     * check.
     */
    private SearchRelatedKeywordAdapter relatedAdapter;
    private OnKeywordSearchListener searchListener;
    /**
     * Each click handler overwrites this just before saveAndSearch, which passes it to the
     * listener, so it always describes the latest click.
     */
    private SearchType searchSource = SearchType.DEFAULT;
    /**
     * Holds the last keyword sent to presenter.queryRelateKeyword. Empty input clears it, so retyping the
     * same word searches again.
     */
    private String currentKeyword;

    /**
     * Only stores the word; unlike saveAndSearch it neither notifies the listener nor reloads the
     * history tags.
     */
    public void saveKeyword(String keyword) {
        presenter.addHistory(keyword);
    }

    @Override
    public SearchEntryContract.Presenter createPresenter() {
        // The concrete presenter comes from the subclass through getPresenter.
        return getPresenter();
    }

    protected abstract SearchEntryContract.Presenter getPresenter();

    @Override
    public int getLayoutId() {
        return R.layout.st_fragment_search_doctor_entry;
    }

    @Override
    public void visibleRecommend(List<String> history) {
        // The binding's unbind sets these view fields to null, so presenter callbacks that arrive
        // after unbinding are ignored.
        if (recommendContainer == null) {
            return;
        }
        if (history == null || history.isEmpty()) {
            recommendContainer.setVisibility(View.GONE);
            return;
        }
        recommendContainer.setVisibility(View.VISIBLE);
        // A fresh adapter is built on every call, so the click listener has to be attached again
        // each time.
        KeywordTagAdapter adapter = new KeywordTagAdapter(history);
        recommendTFL.setAdapter(adapter);
        adapter.setOnTagClickListener(this::onRecommendItemClicked);
        recommendTFL.requestLayout();
    }

    public void onRecommendItemClicked(String keyword) {
        searchSource = SearchType.RECOMMEND;
        SearchTracker.trackSearchKeyword(ContextManager.getContext(), R.string.type, "热词推荐");
        saveAndSearch(keyword);
    }

    @Override
    public void visibleRelateKeyword(List<String> recommendList) {
        if (historyAndRecommendContainer == null) {
            return;
        }
        // Items are set even when the list is null or empty, so old suggestions are cleared. The
        // panels then alternate: with results, the list shows and the history/recommend panel is
        // hidden; with none, the panel comes back.
        relatedAdapter.setItems(recommendList);

        boolean empty = recommendList == null || recommendList.isEmpty();
        if (empty) {
            historyAndRecommendContainer.setVisibility(View.VISIBLE);
        } else {
            historyAndRecommendContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void visibleSearchHistory(List<String> relatedList) {
        if (searchHistoryContainer == null) {
            return;
        }
        if (relatedList == null || relatedList.isEmpty()) {
            searchHistoryContainer.setVisibility(View.GONE);
            return;
        }
        searchHistoryContainer.setVisibility(View.VISIBLE);
        KeywordTagAdapter adapter = new KeywordTagAdapter(relatedList);
        // A long press asks to delete that single entry; a plain click searches it.
        adapter.setOnTagLongClickListener(this::showDeleteHistoryDialog);
        adapter.setOnTagClickListener(this::onHistoryItemClicked);
        historyTFL.setAdapter(adapter);
        historyTFL.requestLayout();
    }

    public void onHistoryItemClicked(String keyword) {
        searchSource = SearchType.HISTORY;
        SearchTracker.trackSearchKeyword(ContextManager.getContext(), R.string.type, "历史词汇");
        saveAndSearch(keyword);
    }

    @Override
    public void onKeyword(String alias) {
        searchSource = SearchType.RELATED;
        SearchTracker.trackSearchKeyword(ContextManager.getContext(), R.string.type, "历史词汇");
        saveAndSearch(alias);
    }

    /**
     * A null keyword is dropped. History is added before querySearchHistory runs, so the reloaded
     * tags already contain the new word.
     */
    private void saveAndSearch(String keyword) {
        if (keyword == null) {
            return;
        }
        presenter.addHistory(keyword);
        if (searchListener != null) {
            searchListener.onSearch(keyword, searchSource);
        }
        presenter.querySearchHistory();
    }

    public void setSearchListener(OnKeywordSearchListener l) {
        searchListener = l;
    }

    @Override
    public void initData() {
        // History and recommendations are queried before relatedAdapter exists; this is fine
        // because those callbacks do not touch it.
        presenter.queryRecommend();
        presenter.querySearchHistory();
        historyTFL.setOnExceedingMaxLineListener(this::updateHistoryMoreVisibility);
        // The recommendation tags stay capped at 2 lines. The history layout's line count is
        // toggled by onMoreHistoryTVClicked.
        recommendTFL.setMaxLines(2);
        relatedAdapter = new SearchRelatedKeywordAdapter(this);
        relateKeywordRV.setAdapter(relatedAdapter);
        relateKeywordRV.setLayoutManager(new LinearLayoutManager(ContextManager.getContext()));
        // The divider height is 0.5dp, converted to pixels for the current screen.
        relateKeywordRV.addItemDecoration(new DividerDecorations(ContextManager.getContext(),
                0,
                ScreenUtils.dp2px(ContextManager.getContext(), 0.5f),
                ContextCompat.getColor(ContextManager.getContext(), R.color.st_color_e5)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-showing this fragment reloads history, since AbstractSearchFragment keeps saving
        // keywords through saveKeyword while the fragment is hidden.
        if (!hidden) {
            presenter.querySearchHistory();
        }
    }

    /**
     * The more button is hidden only when the layout is collapsed to 2 lines and every tag fits.
     * At 5 lines it stays visible as the collapse control, and hidden trailing tags are pruned.
     */
    private void updateHistoryMoreVisibility(boolean exceeding, int maxLine) {
        if (moreHistoryTV == null) {
            return;
        }
        if (!exceeding && maxLine == 2) {
            moreHistoryTV.setVisibility(View.GONE);
        } else {
            moreHistoryTV.setVisibility(View.VISIBLE);
            if (maxLine == 5) {
                // The cast relies on visibleSearchHistory having set a KeywordTagAdapter.
                KeywordTagAdapter adapter = (KeywordTagAdapter) historyTFL.getAdapter();
                TextView[] tagViews = adapter.getViews();
                if (tagViews == null) {
                    return;
                }
                // 从末尾开始删除因超出行数而被隐藏的历史词
                for (int i = tagViews.length - 1; i >= 0; i--) {
                    // If the last tag is visible, nothing overflowed, so nothing is removed.
                    if (i == tagViews.length - 1 && tagViews[i] != null
                            && ((View) tagViews[i].getParent()).getVisibility() == View.VISIBLE) {
                        break;
                    }
                    // The loop walks back over trailing GONE tags. For example, with 8 tags and
                    // the last 3 GONE, tags 7, 6 and 5 are removed, then tag 4 is visible and
                    // the history is queried again. If every tag is GONE, the loop ends without
                    // querying it.
                    if (tagViews[i] == null || ((View) tagViews[i].getParent()).getVisibility() != View.GONE) {
                        presenter.querySearchHistory();
                        return;
                    }
                    String text = tagViews[i].getText().toString();
                    // Entries are removed by their displayed text.
                    presenter.removeHistory(text);
                }
            }
        }
    }

    @OnClick(R.id.moreHistoryTV)
    public void onMoreHistoryTVClicked() {
        // Switches between 2 and 5 lines and updates the label and arrow to match the new state.
        if (historyTFL.getMaxLines() == 2) {
            historyTFL.setMaxLines(5);
            moreHistoryTV.setText("收起");
            moreHistoryTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mi_toward_arrow, 0);
        } else {
            historyTFL.setMaxLines(2);
            moreHistoryTV.setText("展开");
            moreHistoryTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mi_down_arrow, 0);
        }
    }

    @OnClick(R.id.clearHistoryIV)
    public void clearHistory() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The history is cleared only when the user confirms; cancelling leaves it unchanged.
        new StConfirmDialog(activity, "确认清空搜索历史？", "取消", "确定", null) {

            @Override
            public void onConfirm(Dialog dialog) {
                SearchTracker.trackSearchCountGysc(ContextManager.getContext(), R.string.history_delete, -1);
                dialog.dismiss();
                // The container and the more button are hidden at once, without waiting for the
                // presenter to report an empty history.
                searchHistoryContainer.setVisibility(View.GONE);
                presenter.clearSearchHistory();
                moreHistoryTV.setVisibility(View.GONE);
            }
        }.show();
    }

    private void showDeleteHistoryDialog(final String keyword) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new StConfirmDialog(activity,
                "确认删除该搜索历史？",
                "取消",
                "确定",
                null) {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                presenter.removeHistory(keyword);
                // The history is reloaded after the removal so the tag layout is rebuilt without
                // the deleted word.
                presenter.querySearchHistory();
            }
        }.show();
    }

    /**
     * With "ab" followed by "ab", the second call is skipped. With "ab", then "", then "ab", the
     * empty input resets currentKeyword, so "ab" is queried again.
     */
    public void updateKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            relatedAdapter.setItems(null);
            historyAndRecommendContainer.setVisibility(View.VISIBLE);
            currentKeyword = null;
            return;
        } else if (TextUtils.equals(currentKeyword, keyword)) {
            return;
        }
        presenter.queryRelateKeyword(keyword);
        currentKeyword = keyword;
    }

    /**
     * Receives the chosen keyword together with the SearchType that was set by the click that
     * produced it.
     */
    public interface OnKeywordSearchListener {
        void onSearch(String keyword, SearchType searchType);
    }
}
