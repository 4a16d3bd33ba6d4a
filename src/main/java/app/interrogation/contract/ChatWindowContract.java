/*
 * Pairs a view that receives ChatWindowState updates with a presenter that adds nothing to the
 * base Presenter.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.ChatWindowState;

/**
 * 聊天窗口状态
 */
public interface ChatWindowContract {

    public interface ChatWindowView {
        void updateState(ChatWindowState state);
    }

    public interface ChatWindowPresenter extends Presenter {
    }
}
