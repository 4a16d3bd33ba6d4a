package app.search.contract;

import com.ralvonia.search.contract.SearchEntryContract;

import java.util.List;

/**
 * The search entry page's contract under the names the app presenters (app.doctor / app.mall
 * SearchHistoryPresenter) use; it is SearchEntryContract, which AbstractSearchEntryFragment runs on.
 */
public interface SearchContract {

    /**
     * The entry fragment: quick words, related (hot) words and the stored history.
     */
    interface SuggestionCallback extends SearchEntryContract.IView {
        default void showHistory(List<String> quickItems) {
            visibleRecommend(quickItems);
        }

        default void showRecommend(List<String> related) {
            visibleRelateKeyword(related);
        }

        default void showRelated(List<String> history) {
            visibleSearchHistory(history);
        }
    }

    /**
     * The entry page presenter.
     */
    interface SearchView extends SearchEntryContract.Presenter {
        /** loads the quick (recommended) words */
        void hideHistory();

        /** loads the words related to what is typed */
        void onSearch(String word);

        /** stores a keyword as the newest history entry */
        void showSuggestions(String keyword);

        /** loads the stored history */
        void clearHistory();

        /** removes one stored keyword */
        void onKeywordSubmit(String keyword);

        /** removes the whole history */
        void showEmpty();

        @Override
        void detach();

        @Override
        default void onUnSubscribe() {
            detach();
        }

        @Override
        default void querySearchHistory() {
            clearHistory();
        }

        @Override
        default void queryRecommend() {
            hideHistory();
        }

        @Override
        default void queryRelateKeyword(String keyword) {
            onSearch(keyword);
        }

        @Override
        default void addHistory(String keyword) {
            showSuggestions(keyword);
        }

        @Override
        default void removeHistory(String keyword) {
            onKeywordSubmit(keyword);
        }

        @Override
        default void clearSearchHistory() {
            showEmpty();
        }
    }
}
