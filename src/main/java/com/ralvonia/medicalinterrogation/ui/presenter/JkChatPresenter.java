/*
 * Keeps a reference to the chat view and starts no requests, so onUnSubscribe has nothing to
 * release.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistoryDao;
import com.ralvonia.medicalinterrogation.ui.contract.JkChatContract;

public class JkChatPresenter implements JkChatContract.Presenter {
    JkChatContract.View view;
    private DepartmentDoctorSearchHistoryDao searchHistoryDao;


    public JkChatPresenter(JkChatContract.View view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
    }


}
