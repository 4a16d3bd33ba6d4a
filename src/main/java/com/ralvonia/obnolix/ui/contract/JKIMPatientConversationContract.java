/*
 * Contract for the patient conversation list, built on the base MVP view and presenter. The view
 * receives all conversations, a load error code, the unread message count, or one changed
 * conversation. The presenter adds onCreate, refreshData and onDestroy.
 */
package com.ralvonia.obnolix.ui.contract;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

import java.util.List;

/**
 * 问题接诊列表
 */
public interface JKIMPatientConversationContract {
    interface IView extends IBaseView {

        void viewGetAllConversationSuccess(List<JKIMConversation> conversations);

        void viewGetAllConversationFailure(JKIMErrorCode code);
        void viewUnReadMsgSuccess(int unReadMsgNum);

        void viewOnConversationChangeSuccess(JKIMConversation conversation);
    }

    interface Presenter extends BasePresenter {

        void onCreate();

        void refreshData();

        void onDestroy();
    }
}
