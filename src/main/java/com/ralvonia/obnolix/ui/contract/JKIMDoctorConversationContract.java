/*
 * Contract between the doctor conversation list screen and its presenter. The view toggles two
 * loading indicators and receives the full conversation list, a load error code, or a single
 * changed conversation. The presenter is started with a type string and torn down in onDestroy.
 */
package com.ralvonia.obnolix.ui.contract;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMErrorCode;

import java.util.List;

/**
 * 问题接诊列表
 */
public interface JKIMDoctorConversationContract {
    interface IView {

        void viewShowLoading(boolean willShow);

        void viewShowImLoading(boolean willShow);

        void viewGetAllConversationSuccess(List<JKIMConversation> conversations);

        void viewGetAllConversationFailure(JKIMErrorCode code);

        void viewOnConversationChangeSuccess(JKIMConversation conversation);
    }

    interface Presenter {

        void onCreate(String type);

        void onDestroy();
    }
}
