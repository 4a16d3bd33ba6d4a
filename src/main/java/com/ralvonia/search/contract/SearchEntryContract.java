package com.ralvonia.search.contract;

import java.util.List;

import com.ralvonia.mvp.presenter.BasePresenter;

/**
 * Search entry page: search history, recommended (hot) words and words related to what is typed.
 */
public interface SearchEntryContract {

    interface IView {
        void visibleSearchHistory(List<String> history);

        void visibleRecommend(List<String> recommend);

        void visibleRelateKeyword(List<String> related);
    }

    interface Presenter extends BasePresenter {
        void querySearchHistory();

        void queryRecommend();

        void queryRelateKeyword(String keyword);

        void addHistory(String keyword);

        void removeHistory(String keyword);

        void clearSearchHistory();
    }
}
