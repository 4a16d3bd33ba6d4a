package chat.callback;

/**
 * Buttons and input changes of the doctor-assistant chat input bar
 * (JKIMDoctorAssistantInputView), handled by the chat screen.
 */
public interface AssistantOperationListener {
    void onInputTouched();

    void onInputLineChanged();

    void onSwitchToVoice();

    void onSwitchToText();

    void onSendPhotoClick();

    void onSpeechRecognitionClick();

    void onEmojiClick();
}
