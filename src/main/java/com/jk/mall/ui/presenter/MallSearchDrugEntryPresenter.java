/*
 * Backs a search entry screen: it keeps a local history of typed keywords in a greenDAO table,
 * fetches a comma-separated recommendation list and keyword suggestions from the mall search API,
 * and pushes each result to the view. addHistory numbers each new row one past the id of the last
 * row the table returns, and querySearchHistory lists rows by id descending. Network calls go into
 * one CompositeSubscription, which onUnSubscribe clears.
 */
package com.jk.mall.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.search.contract.SearchEntryContract;
import com.jk.mall.database.MallGreenDaoManager;
import com.jk.mall.database.entity.DrugSearchHistory;
import com.jk.mall.database.gen.DrugSearchHistoryDao;
import com.jk.mall.model.MallRelatedKeyWord;
import com.jk.mall.net.service.MallAddressService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MallSearchDrugEntryPresenter implements SearchEntryContract.Presenter {

    private SearchEntryContract.IView view;
    /**
     * Package-private; holds the in-flight requests so that onUnSubscribe can cancel them
     * together.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Taken once from the shared DAO session in the constructor; every history method queries it
     * directly on the calling thread.
     */
    private DrugSearchHistoryDao historyDao;

    public MallSearchDrugEntryPresenter(SearchEntryContract.IView view) {
        this.view = view;
        historyDao = MallGreenDaoManager.getInstance().getDaoSession().getDrugSearchHistoryDao();
    }

    @Override
    public void addHistory( String keyword) {
        // A null or empty keyword is dropped, so no blank history row is stored.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        try {
            DrugSearchHistory item = new DrugSearchHistory();
            item.setKeyWord(keyword);
            // The id is computed before the duplicate is deleted: with ids 0, 1, 2 and the same
            // keyword at id 2, nextHistoryId returns 3, row 2 is removed and the keyword is stored
            // again as 3.
            item.setId(nextHistoryId());
            if (null != historyDao) {
                //先移除相同的关键词
                removeHistory(keyword);
                historyDao.insert(item);
            }

        } catch (Exception e) {
            // Any failure in the queries or the insert is only logged; the view is not told.
            LogUtils.d("add search history data ex = " + e.getMessage());
        }
    }

    @Override
    public void clearSearchHistory() {
        // Deletes every stored keyword and does not notify the view.
        this.historyDao.deleteAll();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void queryRecommend() {
        // The API is asked for the "quickMall" entry and answers with a map keyed by that name.
        subscriptions.add(MallAddressService.getMallSearchApi().hotSearch("quickMall")
                .map(Pretreat::pretreat)
                .map(data -> {
                    // A missing map or an empty value becomes an error on the stream, so onNext is
                    // not called and the view keeps its previous recommendations.
                    if (null == data || TextUtils.isEmpty(data.get("quickMall"))) {
                        throw new RuntimeException("数据格式不对");
                    }
                    // "a,b,c" becomes [a, b, c]; parts are not trimmed, so "a, b" keeps the
                    // leading space in " b".
                    return Arrays.asList(data.get("quickMall").split(","));
                }).subscribe(new CallBack<List<String>>() {
                    @Override
                    public void onNext(List<String> drugRecommend) {
                        view.visibleRecommend(drugRecommend);
                    }
                }));
    }

    @Override
    public void queryRelateKeyword(String key) {
        // Only null or "" stop here; a key of spaces passes and is sent trimmed, as "".
        if (TextUtils.isEmpty(key)) {
            return;
        }

        subscriptions.add(MallAddressService.getMallSearchApi().productSuggest(key.trim())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<MallRelatedKeyWord>>() {
                    @Override
                    public void onNext(List<MallRelatedKeyWord> relatedKeyWords) {
                        // A null or empty answer leaves the previously shown suggestions in place.
                        if (relatedKeyWords == null || relatedKeyWords.isEmpty()) {
                            return;
                        }
                        List<String> data = new ArrayList<>();
                        for (MallRelatedKeyWord item : relatedKeyWords) {
                            data.add(item.getSuggestName());
                        }
                        view.visibleRelateKeyword(data);
                    }
                }));
    }

    @Override
    public void querySearchHistory() {
        // A missing DAO is reported to the view the same way as an empty history, as null.
        if (null == this.historyDao) {
            view.visibleSearchHistory(null);
            return;
        }

        List<DrugSearchHistory> list = this.historyDao.queryBuilder()
                .orderDesc(DrugSearchHistoryDao.Properties.Id)
                .build()
                .list();
        // The view receives null rather than an empty list when nothing is stored.
        if (list != null && !list.isEmpty()) {
            List<String> allHistory = new ArrayList<>(list.size());
            for (DrugSearchHistory item : list) {
                allHistory.add(item.getKeyWord());
            }
            view.visibleSearchHistory(allHistory);
        } else {
            view.visibleSearchHistory(null);
        }
    }

    @Override
    public void removeHistory(String key) {
        // greenDAO's unique() returns null when nothing matches and fails when more than one row
        // matches.
        DrugSearchHistory item = this.historyDao.queryBuilder()
                .where(DrugSearchHistoryDao.Properties.KeyWord.eq(key))
                .build()
                .unique();

        if (item != null) {
            this.historyDao.delete(item);
        }
    }

    private long nextHistoryId() {
        // Loads every row just to read the last one; no order is set, so the result is whatever
        // order the query returns. With ids 0 to 4 this gives 5, and an empty table gives 0.
        List<DrugSearchHistory> entityList = historyDao.queryBuilder().list();
        if (entityList == null || entityList.size() == 0) {
            return 0;
        } else {
            return entityList.get(entityList.size() - 1).getId() + 1;
        }
    }
}
