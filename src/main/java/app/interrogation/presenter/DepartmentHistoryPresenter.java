/*
 * A chat window presenter that only keeps the view it is given. It starts no requests, and its
 * detach does nothing.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistoryDao;

import app.interrogation.contract.ChatWindowContract;

/**
 * 医生科室搜索记录
 */
public class DepartmentHistoryPresenter implements ChatWindowContract.ChatWindowPresenter {

    public ChatWindowContract.ChatWindowView view;
    private DepartmentDoctorSearchHistoryDao historyDao;

    public DepartmentHistoryPresenter(ChatWindowContract.ChatWindowView view) {
        this.view = view;
    }

    @Override
    public void detach() {

    }
}
