/*
 * Defines the contract between a conversation list screen and its presenter. The view extends
 * LoadingView and adds unread-count, error, full-list and single-conversation display. The
 * presenter extends Presenter with onCreate, onDestroy and refreshData.
 */
package app.chat.ui.contract;

import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.bean.JKIMUIConversation;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import java.util.List;

/**
 * 会话列表界面的契约
 */
public interface ConversationListContract {

    /**
     * 会话列表界面的view
     */
    interface ConversationListView extends LoadingView {

        /**
         * 展示未读数
         */
        void showUnreadCount(int unreadCount);

        /**
         * 展示加载错误
         */
        void showError(JKIMErrorCode errorCode);

        /**
         * 展示最近会话列表
         */
        void showConversations(List<JKIMUIConversation> conversationList);

        /**
         * 更新最近会话
         */
        void updateConversation(JKIMUIConversation conversation);

    }

    /**
     * 会话列表界面的逻辑
     */
    interface ConversationListPresenter extends Presenter {

        void onCreate();

        void onDestroy();

        void refreshData();
    }

}
