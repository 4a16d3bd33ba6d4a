/*
 * Keeps a local keyword search history in a database table and loads hot departments from the
 * server for a SuggestionCallback. showSuggestions stores a keyword after removing any older row
 * with the same keyword, so the keyword moves to the newest id. clearHistory reads the rows newest
 * first and hands their keywords to the view, and showEmpty deletes all rows. The DAO is fetched
 * once in the constructor from the MedicalDatabase session.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistory;
import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistoryDao;

import app.medical.db.MedicalDatabase;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.search.contract.SearchContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SearchHistoryPresenter implements SearchContract.SearchView {
    private SearchContract.SuggestionCallback view;
    public CompositeSubscription subscriptions;
    private DepartmentDoctorSearchHistoryDao historyDao;

    public SearchHistoryPresenter(SearchContract.SuggestionCallback view) {
        this.subscriptions = new CompositeSubscription();
        this.historyDao = MedicalDatabase.getInstance().getSession().getDepartmentDoctorSearchHistoryDao();
        this.view = view;
    }

    @Override
    public void showEmpty() {
        historyDao.deleteAll();
    }

    @Override
    public void showSuggestions(final String keyword) {
        // Null or empty keywords are ignored.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        try {
            DepartmentDoctorSearchHistory history = new DepartmentDoctorSearchHistory();
            history.setKeyWord(keyword);
            // The id is computed from the current last row before the old entry is removed.
            history.setId(nextId());
            if (historyDao != null) {
                // drop an older entry with the same keyword before storing it again
                onKeywordSubmit(keyword);
                historyDao.insert(history);
            }
        } catch (Exception ex) {
            // Any exception while building or saving the entry is only logged at debug level, so
            // that keyword is absent from history and no error is shown.
            LogUtils.d("add search history data ex = " + ex.getMessage());
        }
    }

    private long nextId() {
        // Adds 1 to the id of the last row returned by a query with no ordering, and an empty
        // table starts at 0. Example: rows with ids 0, 1 and 2 give 3.
        List<DepartmentDoctorSearchHistory> histories = historyDao.queryBuilder().build().list();
        long id;
        if (histories == null || histories.size() == 0) {
            id = 0;
        } else {
            id = histories.get(histories.size() - 1).getId() + 1;
        }
        return id;
    }

    @Override
    public void onSearch(String inquiryId) {

    }

    @Override
    public void detach() {

    }

    @Override
    public void hideHistory() {
        // Requests hot departments with the fixed argument "8" and passes the returned strings to
        // showHistory.
        Subscription subscription = ApiProvider.getProductApi().getHotDepartment("8")
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<String>>() {
                    @Override
                    public void onNext(List<String> historyList) {
                        view.showHistory(historyList);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onKeywordSubmit(String keyword) {
        DepartmentDoctorSearchHistory departmentDoctorSearchHistory = historyDao.queryBuilder()
                .where(DepartmentDoctorSearchHistoryDao.Properties.KeyWord.eq(keyword))
                .build().unique();
        if (departmentDoctorSearchHistory != null) {
            historyDao.delete(departmentDoctorSearchHistory);
        }
    }

    @Override
    public void clearHistory() {
        List<DepartmentDoctorSearchHistory> departmentDoctorSearchHistories = historyDao.queryBuilder()
                .orderDesc(DepartmentDoctorSearchHistoryDao.Properties.Id).build().list();
        if (departmentDoctorSearchHistories != null && !departmentDoctorSearchHistories.isEmpty()) {
            List<String> keywordHistories = new ArrayList<>(departmentDoctorSearchHistories.size());
            for (DepartmentDoctorSearchHistory i : departmentDoctorSearchHistories) {
                keywordHistories.add(i.getKeyWord());
            }
            view.showRelated(keywordHistories);
        } else {
            view.showRelated(null);
        }
    }
}
