/*
 * Hosts the entry fragment and the result fragment in one container and switches between them with
 * hide/show transactions. Each fragment is created on first use through the subclass factories and
 * then reused. applyKeyword trims and stores the keyword, hands it to an existing result fragment,
 * shows that fragment, and posts a call that saves the word in the entry fragment's history.
 * Searches started from the entry fragment come in through onEntrySearch, which applies the
 * keyword and then forwards it with its source to the outer listener.
 */
package com.ralvonia.search.fragment;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralvonia.search.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;
import app.search.base.BaseSearchFragment;
import app.search.model.SearchType;

/**
 * 先显示搜索入口页面，关键字变化后切换到搜索结果页面
 */
public abstract class AbstractSearchFragment<ENTRY extends AbstractSearchEntryFragment, RESULT extends BaseSearchFragment> extends BaseMvpFragment {
    @BindView(R.id.searchContainer)
    public View searchContainer;

    public RESULT resultFragment;
    public ENTRY entryFragment;
    public String keyword;
    private AbstractSearchEntryFragment.OnKeywordSearchListener entryListener;

    @Override
    public int getLayoutId() {
        return R.layout.st_fragment_search_doctor;
    }

    @Override
    public void initData() {
        // The container gets a freshly generated id, which both add transactions use as the target
        // container.
        int viewId = View.generateViewId();
        searchContainer.setId(viewId);
        showEntryFragment();
    }

    /**
     * 入口页被隐藏时重新显示它并返回true，否则返回false
     */
    public boolean returnToEntryIfHidden() {
        // Returns whether the entry page was brought back, so the caller can tell if the request
        // was handled here.
        if (entryFragment != null && entryFragment.isHidden()) {
            showEntryFragment();
            return true;
        }
        return false;
    }

    /**
     * 搜索页面和搜索入口页面切换时保持关键字一致
     */
    private void syncEntryKeyword(String keyword) {
        entryFragment.saveKeyword(keyword);
    }

    public void updateEntryKeyword(String keyword) {
        if (entryFragment != null) {
            entryFragment.updateKeyword(keyword);
        }
    }

    /**
     * 执行搜索，如果关键字改变的话
     */
    public void onKeywordChanged(String keyword) {
        // A null keyword while none is stored does nothing. " ab " while "ab" is stored is skipped
        // after trimming. A null keyword while "ab" is stored goes through and clears it.
        if (keyword == null && TextUtils.isEmpty(this.keyword)) {
            return;
        }
        if (keyword != null && TextUtils.equals(keyword.trim(), this.keyword)) {
            return;
        }
        applyKeyword(keyword);
    }

    /**
     * 应用关键字并显示搜索结果页
     */
    public void applyKeyword(String keyword) {
        if (keyword == null) {
            this.keyword = null;
        } else {
            this.keyword = keyword.trim();
        }
        if (resultFragment != null) {
            // The keyword is sent only to a result fragment that already exists, before
            // showResultFragment shows it.
            resultFragment.searchKeyword(this.keyword);
        }
        showResultFragment();
        if (entryFragment != null) {
            // Posted to run later on the container's message queue. It saves the argument as
            // given, not the trimmed copy.
            searchContainer.post(() -> syncEntryKeyword(keyword));
        }
    }

    private void onEntrySearch(String keyword, SearchType searchSource) {
        // Results are shown first, and then the outer listener is told the keyword and its source.
        applyKeyword(keyword);
        if (entryListener != null) {
            entryListener.onSearch(keyword, searchSource);
        }
    }

    public void setEntryListener(AbstractSearchEntryFragment.OnKeywordSearchListener l) {
        entryListener = l;
    }

    public void showEntryFragment() {
        FragmentManager fm = getFragmentManager();
        // Returns silently when no fragment manager is available.
        if (fm == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The first call creates the entry fragment, wires its search listener and adds it; later
        // calls only show it again.
        if (entryFragment == null) {
            entryFragment = createEntryFragment();
            entryFragment.setSearchListener(this::onEntrySearch);
            fragmentTransaction.add(searchContainer.getId(), entryFragment);
        } else {
            fragmentTransaction.show(entryFragment);
        }
        if (resultFragment != null) {
            fragmentTransaction.hide(resultFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showResultFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (resultFragment == null) {
            resultFragment = createResultFragment();
            fragmentTransaction.add(searchContainer.getId(), resultFragment);
        } else {
            fragmentTransaction.show(resultFragment);
        }
        if (entryFragment != null) {
            fragmentTransaction.hide(entryFragment);
        }

        // Unlike showEntryFragment, this uses plain commit, which throws IllegalStateException if
        // the state has already been saved.
        fragmentTransaction.commit();
    }

    public abstract RESULT createResultFragment();

    public abstract ENTRY createEntryFragment();

    @Override
    public Presenter createPresenter() {
        // The container has no presenter of its own.
        return null;
    }
}
