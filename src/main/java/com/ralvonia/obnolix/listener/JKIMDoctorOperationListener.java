package com.ralvonia.obnolix.listener;

/**
 * The doctor-side chat input's buttons and layout changes, handled by the chat screen.
 */
public interface JKIMDoctorOperationListener {
    void onLayoutChanged();

    void onPhotoClick();

    void onVideoClick();

    void onChatMedicalRecordClick();

    void onChatMsgClick();

    void onChatScaleClick();

    void onChatRecommendClick();

    void onEducatingPatientMaterialClick();

    void onCallClick();

    void onSpeechRegClick();

    void onVoiceClick();

    void onmanualControlClick();

    void onEditTextClick();

    void onEmojiClick();

    void onMoreFunctionViewChanged(boolean show);
}
