/*
 * Pairs a callback interface, which takes an account id and a destroy call, with a view interface
 * for loading, refreshing, error and conversation-list display.
 */
package app.chat.ui.contract;

import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.bean.JKIMUIConversation;

import java.util.List;

public interface ConversationContract {

    interface ConversationCallback {
        void setAccountId(String accountId);

        void onDestroy();
    }

    interface ConversationView {
        void showLoading(boolean is);

        void showRefreshing(boolean is);

        void showError(JKIMErrorCode errorCode);

        void showConversations(List<JKIMUIConversation> conversations);

        void updateConversation(JKIMUIConversation conversation);
    }

}
