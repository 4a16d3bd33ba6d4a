package chat.callback;

/**
 * Buttons and layout changes of the doctor chat input bar (JKIMDoctorChatInputView), handled by
 * the chat screen.
 */
public interface DoctorOperationListener {
    void onInputTouch();

    void onInputLayoutChanged();

    void onVoiceShown();

    void onVoiceHidden();

    void onAlbumClick();

    void onCameraClick();

    void onMedicalRecordClick();

    void onChatMsgClick();

    void onChatScaleClick();

    void onRecommendClick();

    void onMaterialClick();

    void onCallClick();

    void onSpeechRegClick();

    /**
     * @param show true when the more-functions panel is about to be shown
     */
    void onMoreFunctionToggle(boolean show);

    void onEmojiClick();

    void onAskCouponClick();

    void onCheckListClick();
}
