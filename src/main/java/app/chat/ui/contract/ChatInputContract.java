/*
 * Declares the view-side contract for a chat input panel. InputView covers binding a conversation
 * with its two users, the soft keyboard, the emoji and more-function panels, forwarded activity
 * results and teardown. Each of three role-specific sub-interfaces adds its own listener setter,
 * and only DoctorInputView adds further send and show-state methods.
 */
package app.chat.ui.contract;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.ui.view.JKIMSoftKeyboardSizeWatchLayout;

import chat.callback.AssistantOperationListener;
import chat.callback.DoctorOperationListener;
import chat.callback.InputBinder;
import chat.callback.OnMessageListener;
import chat.callback.Selectable;

public class ChatInputContract {

    public interface InputView {
        void setConversation(JKIMUIConversation conversation, JKIMUserInfo fromUser, JKIMUserInfo toUser, OnMessageListener selectedSendImgListener);

        void sendPatientMedicalRecord(String fromUserId, String toUserId, String askId, String appId);

        void startMoreFunctionAnimation(View view, boolean show);

        void checkToSwitchEditText();

        EditText getInputEditView();

        void showSoftKeyBoard(boolean show);

        void onDestroy();

        void setVisibility(int visibility);

        /**
         * Lets the hosting screen forward its onActivityResult arguments unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void addOnResizeListener(JKIMSoftKeyboardSizeWatchLayout.OnResizeListener onResizeListener);

        void addAnimationViewToWindow();

        boolean isShowMoreFunction();

        void showMoreFunction(boolean visibility);

        boolean isShowEmojiView();

        void showEmojiView(boolean visibility);

        /**
         * A Selectable is registered here, separately from the boolean audio and video call checks
         * below.
         */
        void setOnCheckAudioCallListener(Selectable listener);

        boolean checkAudioCall();

        boolean checkVideoCall();
    }

    /**
     * The assistant, patient and doctor variants accept AssistantOperationListener, InputBinder
     * and DoctorOperationListener respectively.
     */
    public interface AssistantInputView extends InputView {
        void setAssistantOperationListener(AssistantOperationListener listener);
    }

    public interface PatientInputView extends InputView {
        void setPatientOperationListener(InputBinder inputBinder);
    }

    public interface DoctorInputView extends InputView {
        void setDoctorOperationListener(DoctorOperationListener doctorOperationListener);

        void sendMedicalRecord(String fromUserId, String toUserId, String appId);

        /**
         * All ids, and fullTimesQuantity too, are passed as plain strings.
         */
        void sendPrescription(String fromUserId, String toUserId, String prescriptionId, String appId, String fullTimesQuantity);

        void sendCheckList(String fromUserId, String toUserId, String checkId);

        void setAudioVoiceShowState(boolean show);

        void setCheckListShowState(boolean show);

        void sendPrescriptionCn(String fromUserId, String toUserId, String recipeId, String appId);

        /**
         * Unlike the other send methods, this one takes no appId, but it takes two zk values.
         */
        void sendScaleModel(String fromUserId, String toUserId, String scaleId, String zkId, String zkUrl);

        void showChatScaleIV(boolean isShow);

    }
}
