/*
 * Pairs a presenter that adds no methods with a view that shows the chat window according to a
 * ChatWindowState.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.ChatWindowState;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface JkChatContract {
    interface View {
        void showWindowByStatus(ChatWindowState chatWindowState);
    }

    interface Presenter extends BasePresenter {
    }
}
