/*
 * Backs a search entry screen with hot department keywords loaded from the network and a local
 * keyword history kept in a GreenDAO table. querySearchHistory lists stored keywords, and
 * clearSearchHistory wipes them. addHistory computes an id, deletes any row with the same keyword,
 * then inserts, so each keyword is stored once. Network subscriptions share a
 * CompositeSubscription cleared by onUnSubscribe, while the database calls run synchronously on
 * the caller's thread.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.database.GreenDaoManager;
import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistory;
import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistoryDao;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.search.contract.SearchEntryContract;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class SearchDoctorPresenter implements SearchEntryContract.Presenter {


    private SearchEntryContract.IView view;
    //网络请求
    CompositeSubscription recommendSubscriptions = new CompositeSubscription();
    //本地数据查询
    private DepartmentDoctorSearchHistoryDao historyDao = GreenDaoManager.getInstance().getDaoSession().getDepartmentDoctorSearchHistoryDao();

    public SearchDoctorPresenter(SearchEntryContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        recommendSubscriptions.clear();
    }

    @Override
    public void queryRecommend() {
        // Only onNext is overridden, so errors fall to CallBack's default handling and the view
        // gets no error callback.
        recommendSubscriptions.add(ApiClient.getMedicalInterrogationApi().doctorHotDepartment("8")
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<String>>() {
                    @Override
                    public void onNext(List<String> keys) {
                        view.visibleRecommend(keys);
                    }
                }));
    }

    @Override
    public void queryRelateKeyword(String content) {

    }


    @Override
    public void querySearchHistory() {
        // Sorted by descending id, so rows with higher ids come first.
        List<DepartmentDoctorSearchHistory> historys = historyDao.queryBuilder()
                .orderDesc(DepartmentDoctorSearchHistoryDao.Properties.Id)
                .build().list();

        if (historys != null && !historys.isEmpty()) {
            ArrayList<String> keys = new ArrayList<>(historys.size());
            for (DepartmentDoctorSearchHistory item : historys) {
                keys.add(item.getKeyWord());
            }
            view.visibleSearchHistory(keys);
        } else {
            // An empty table is reported as null rather than an empty list, so the view must
            // accept null.
            view.visibleSearchHistory(null);
        }
    }

    @Override
    public void clearSearchHistory() {
        historyDao.deleteAll();
    }

    @Override
    public void addHistory(String key) {
        // Null or empty keywords are ignored and nothing is written.
        if (TextUtils.isEmpty(key)) return;

        try {
            DepartmentDoctorSearchHistory history = new DepartmentDoctorSearchHistory();
            history.setKeyWord(key);
            // Computed before the duplicate is deleted below; for example, with rows of ids 0, 1
            // and 2 listed last to first by id, the new row gets 3.
            history.setId(nextHistoryId());

            //删除重复的记录
            if (historyDao != null) {
                // Deleting first keeps one row per keyword, so the unique() query in removeHistory
                // finds at most one match.
                removeHistory(key);
                historyDao.insert(history);
            }

        } catch (Exception ex) {
            // Any failure is logged and swallowed, so the caller is not told that the keyword was
            // not saved.
            LogUtils.d("add search history data ex = " + ex.getMessage());
        }

    }

    @Override
    public void removeHistory(String word) {
        DepartmentDoctorSearchHistory item = historyDao.queryBuilder()
                .where(DepartmentDoctorSearchHistoryDao.Properties.KeyWord.eq(word))
                .build().unique();
        if (item != null) {
            historyDao.delete(item);
        }
    }

    /**
     * Takes the final row of a full-table query that has no ordering and adds one to its id, or
     * returns 0 for an empty table. For example, rows listed with ids 0 then 4 give 5.
     */
    private long nextHistoryId() {
        List<DepartmentDoctorSearchHistory> historyList = historyDao.queryBuilder().build().list();
        if (historyList == null || historyList.size() == 0) {
            return 0;
        } else {
            DepartmentDoctorSearchHistory last = historyList.get(historyList.size() - 1);
            long nextId = last.getId() + 1;
            return nextId;
        }
    }

}
