/*
 * Supports drug search with quick keywords from remote config, related hot words from the server,
 * and a local greenDAO history of searched keywords. Before inserting a new row with the next id,
 * a history write removes any entry with the same keyword. Reads list rows by descending id, so
 * the latest search comes first. Network subscriptions go into a public group that detach clears,
 * while database calls run directly on the caller's thread.
 */
package app.mall.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.database.MallGreenDaoManager;
import com.jk.mall.database.entity.DrugSearchHistory;
import com.jk.mall.database.gen.DrugSearchHistoryDao;
import com.jk.mall.model.MallRelatedKeyWord;

import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.search.contract.SearchContract;
import mall.api.MallServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 搜索历史
 */
public class SearchHistoryPresenter implements SearchContract.SearchView {

    private SearchContract.SuggestionCallback view;
    private DrugSearchHistoryDao historyDao;
    public CompositeSubscription subscriptions;

    public SearchHistoryPresenter(SearchContract.SuggestionCallback view) {

        this.view = view;
        subscriptions = new CompositeSubscription();
        // The DAO is taken once from the shared session and reused by all of the history methods.
        historyDao = MallGreenDaoManager.getInstance()
                                        .getDaoSession()
                                        .getDrugSearchHistoryDao();
    }

    public static SearchContract.SuggestionCallback getView(SearchHistoryPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void hideHistory() {
        subscriptions.add(MallServices.getHostOrderApi()
                                    .getCommonConfig("quickMall")
                                    .map(ResponseHelper::unwrapBaseResponse)
                                    .map(commonConfigResp -> {
                                        // A missing map or an empty "quickMall" value is turned
                                        // into an error, so onNext never gets a list built from
                                        // nothing. For example, "a,b,c" becomes [a, b, c].
                                        if (commonConfigResp == null || TextUtils.isEmpty(commonConfigResp.get("quickMall"))) {
                                            throw new RuntimeException("数据格式不对");
                                        }
                                        // Values are split on commas without trimming, so "a, b"
                                        // yields "a" and " b".
                                        return Arrays.asList(commonConfigResp.get("quickMall").split(","));
                                    })
                                    .subscribe(new ErrorHandlingObserver<List<String>>() {

                                        @Override
                                        public void onNext(List<String> quickItems) {
                                            getView(SearchHistoryPresenter.this).showHistory(quickItems);
                                        }
                                    }));
    }

    @Override
    public void onSearch(String word) {

        if (TextUtils.isEmpty(word)) {
            return;
        }
        subscriptions.add(MallServices.getHostOrderApi()
                                    .getHotWords(word.trim())
                                    .map(ResponseHelper::unwrapBaseResponse)
                                    .subscribe(new ErrorHandlingObserver<List<MallRelatedKeyWord>>() {

                                        @Override
                                        public void onNext(List<MallRelatedKeyWord> keyWords) {

                                            // A null or empty answer leaves the view uncalled.
                                            if (keyWords == null || keyWords.isEmpty()) {
                                                return;
                                            }

                                            List<String> doctorRes = new ArrayList<>();
                                            for (MallRelatedKeyWord word1 : keyWords) {
                                                // Only each keyword's suggest name is passed on, in
                                                // the server's order.
                                                doctorRes.add(word1.getSuggestName());
                                            }
                                            getView(SearchHistoryPresenter.this).showRecommend(doctorRes);
                                        }
                                    }));
    }

    @Override
    public void showSuggestions(String keyword) {

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        try {
            DrugSearchHistory history = new DrugSearchHistory();
            history.setKeyWord(keyword);
            // The id is computed before the duplicate is removed. It is one more than the id of
            // the last row the unordered query returns, or 0 for an empty table. With rows 0, 1
            // and 2 listed in that order, the new row gets 3.
            history.setId(nextHistoryId());
            if (historyDao != null) {
                // Deleting the earlier row for this keyword before the insert keeps one row per
                // keyword and gives it a fresh id.
                onKeywordSubmit(keyword);//如果已有，移到列表最上方
                historyDao.insert(history);
            }
        } catch (Exception e) {
            // Any failure, including a rejected insert, is only logged, and the caller is never
            // told.
            LogUtils.d("add search history data ex = " + e.getMessage());
        }
    }

    @Override
    public void clearHistory() {

        // A missing DAO and an empty table both report null rather than an empty list.
        if (historyDao == null) {
            view.showRelated(null);
            return;
        }

        List<DrugSearchHistory> related = historyDao.queryBuilder()
                                                    .orderDesc(DrugSearchHistoryDao.Properties.Id)
                                                    .build()
                                                    .list();

        if (related == null || related.isEmpty()) {
            view.showRelated(null);
            return;
        }

        List<String> keract = new ArrayList<>(related.size());
        for (DrugSearchHistory doctorSearchHistory : related) {
            keract.add(doctorSearchHistory.getKeyWord());
        }
        view.showRelated(keract);

    }

    @Override
    public void onKeywordSubmit(String keyword) {
        // unique() expects at most one row per keyword, which showSuggestions keeps by deleting
        // before it inserts.
        DrugSearchHistory histroy = historyDao.queryBuilder()
                                              .where(DrugSearchHistoryDao.Properties.KeyWord.eq(keyword))
                                              .build()
                                              .unique();
        if (histroy != null) {
            historyDao.delete(histroy);
        }
    }

    @Override
    public void showEmpty() {
        // Removes every history row, so the next insert starts again at id 0.
        historyDao.deleteAll();
    }

    private long nextHistoryId() {

        List<DrugSearchHistory> histories = historyDao.queryBuilder().list();
        if (histories == null || histories.size() == 0) {
            return 0;
        } else {
            DrugSearchHistory lastHistory = histories.get(histories.size() - 1);
            return lastHistory.getId() + 1;
        }
    }
}
