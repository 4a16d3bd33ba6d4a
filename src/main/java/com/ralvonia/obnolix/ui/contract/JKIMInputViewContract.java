/*
 * Declares what a chat input panel offers its host. This covers forwarding activity results,
 * toggling the emoji and more-function panels, the soft keyboard and audio voice display, and
 * checks before video or audio calls. It also covers binding a conversation with its user info and
 * chat listener, and sending structured cards such as medical records, patient records,
 * prescriptions and scale models. Hosts can watch keyboard resizing through a listener and call
 * onDestroy to tear the panel down.
 */
package com.ralvonia.obnolix.ui.contract;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.listener.JKIMChatListener;
import com.ralvonia.obnolix.listener.JKIMCheckAudioCallListener;
import com.ralvonia.obnolix.listener.JKIMDoctorOperationListener;
import com.ralvonia.obnolix.ui.view.JKIMSoftKeyboardSizeWatchLayout;

/**
 * The outer class only groups the view interface and has no members of its own.
 */
public class JKIMInputViewContract {

    public interface IView {

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void showEmojiView(boolean show);

        boolean isShowEmojiView();

        void showMoreFunction(boolean show);

        boolean isShowMoreFunction();

        void setVisibility(int visibility);

        EditText getInputEditView();

        void addOnResizeListener(JKIMSoftKeyboardSizeWatchLayout.OnResizeListener listener);

        void showSoftKeyBoard(boolean show);

        boolean checkVideoCall();

        boolean checkAudioCall();

        void setOnCheckAudioCallListener(JKIMCheckAudioCallListener onCheckAudioCallListener);

        void setDoctorOperationListener(JKIMDoctorOperationListener doctorOperationListener);

        void setABCConversation(JKIMConversation conversation, JKIMUserInfo user, JKIMUserInfo typeInfo, JKIMChatListener listener);

        void startMoreFunctionAnimation(View showView, boolean isShowEmojiView);

        void addAnimationViewToWindow();

        void setAudioVoiceShowState(boolean show);

        void sendMedicalRecord(String type, String id, String remark);
        void sendPatientMedicalRecord(String type, String id, String name, String sex);

        void sendPrescription(String id, String title, String drugs, String remark, String extra);

        void sendPrescriptionCn(String id, String title, String template, String remark);

        void sendScaleModel(String id, String title, String content, String remark);

        void onDestroy();

        void showChatScaleIV(boolean show);

        void checkToSwitchEditText();
    }
}
