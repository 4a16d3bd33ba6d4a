/*
 * Builds the chat input bar for the assistant side of a conversation. The constructor inflates the
 * layout, finds the child views and wires their listeners. The bar then switches between a text
 * field with a send button, a hold-to-talk record view and an emoji panel. The isShowText flag
 * tracks voice mode and sendText mirrors the field, and together they decide which views show.
 * Text, voice and image sends, photo picking and activity results all go to a ChatMediaHelper,
 * which setConversation initialises. Recording feedback is drawn on an animation view that
 * addAnimationViewToWindow must create before any recording callback runs.
 */
package com.ralvonia.obnolix.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.bean.JKIMVolume;
import com.ralvonia.obnolix.ui.view.dialog.JKIMNoticeDialog;
import com.ralvonia.obnolix.ui.view.emoji.JKIMEmojiEditText;
import com.ralvonia.obnolix.ui.view.emoji.JKIMEmojiView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import app.util.ScreenUtils;

import app.chat.list.MediaPlayerManager;
import chat.callback.AssistantOperationListener;
import chat.callback.OnMessageListener;
import chat.callback.FileCallback;
import chat.callback.Selectable;
import app.chat.ui.contract.ChatInputContract;
import app.chat.media.ChatMediaHelper;
import app.chat.helper.KeyboardUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class JKIMDoctorAssistantInputView extends JKIMSoftKeyboardSizeWatchLayout implements View.OnClickListener, ChatInputContract.AssistantInputView {

    private Context mContext;
    private ImageView showEmojiIv;
    private JKIMEmojiEditText jkTextET;
    private JKIMRecordView jkRecordView;
    private TextView jkSendTV;
    private ImageView swithVoiceAndTextIV;
    /**
     * Latest text of the input field, stored on each onTextChanged. It is null until the first
     * edit, which moveCursorToEnd and the send checks allow for.
     */
    private CharSequence sendText;
    /**
     * True while the record view replaces the text field (voice mode), as set by isShowVocieTV;
     * false in text mode.
     */
    private boolean isShowText;
    private View patientOperationLL;
    private View patientSendPhotoLL;
    private JKIMEmojiView emojiView;
    private Selectable checkAudioCallListener;
    private AssistantOperationListener assistantOperationListener;
    /**
     * Line count seen at the last line-change callback. It starts at 1 for a single-line empty
     * field, so the first callback notifies only once the text has wrapped.
     */
    private int oldLineCount = 1;
    /**
     * Created only by addAnimationViewToWindow. The recording callbacks use it without a null
     * check, so that method must run before recording starts.
     */
    private JKIMRecordAnimationView animationView;
    private View speechRegLL;
    private JKIMRecordView.RecordVoiceUIListener recordVoiceListener;

    private JKIMUserInfo selfUserInfo;
    private JKIMUserInfo otherUserInfo;
    private JKIMUIConversation conversation;
    /**
     * Created in initViews. setConversation hands it the conversation and both users, and every
     * send, picker and activity result goes through it.
     */
    private ChatMediaHelper viewPresenter;

    public JKIMDoctorAssistantInputView(Context context) {
        this(context, null);
    }

    public JKIMDoctorAssistantInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKIMDoctorAssistantInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with attachToRoot true puts the layout's children inside this view, so the $
        // lookups in initViews find them. setListeners runs only after those lookups, since it
        // uses the fields they fill.
        LayoutInflater.from(context).inflate(R.layout.jkim_shell_view_doctor_assistant_chat_input, this, true);
        initViews();
        setListeners();
    }

    private void initViews() {
        viewPresenter = new ChatMediaHelper(mContext);
        swithVoiceAndTextIV = $(R.id.swithVoiceAndTextIV);
        jkSendTV = $(R.id.jkSendTV);
        jkRecordView = $(R.id.jkVocieTV);
        jkTextET = $(R.id.jkTextET);
        jkTextET.setHint(mContext.getString(R.string.im_doctor_input_hint));
        patientOperationLL = $(R.id.patientOperationLL);
        patientSendPhotoLL = $(R.id.patientSendPhotoLL);
        speechRegLL = $(R.id.speechRegLL);
        patientOperationLL.setVisibility(VISIBLE);
        showEmojiIv = $(R.id.showEmojiIv);
        emojiView = $(R.id.emojiView);
    }

    private void moveCursorToEnd() {
        // Places the cursor after the last character of sendText, or at 0 when nothing has been
        // typed yet.
        jkTextET.setSelection(sendText == null ? 0 : sendText.length());
    }

    /**
     * On finger lift, closes the emoji panel and tells the host the field was touched. Returning
     * false leaves the event unconsumed, so the EditText still takes focus and places the cursor
     * itself.
     */
    private boolean handleInputTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showEmojiView(false);
            if (assistantOperationListener != null) {
                assistantOperationListener.onInputTouched();
            }
        }
        return false;
    }

    /**
     * Notifies the host only when the count differs from the last callback, e.g. 1 to 2 when the
     * text wraps. The stored count is updated on every call so the next comparison uses it.
     */
    private void onLineCountChanged(boolean isOverLine) {
        int currentLineCount = jkTextET.getLineCount();
        if (currentLineCount != oldLineCount) {
            if (assistantOperationListener != null) {
                assistantOperationListener.onInputLineChanged();
            }
        }
        oldLineCount = currentLineCount;
    }

    private void isShowSendMsgBT(boolean isShow) {
        if (isShow) {
            jkSendTV.setVisibility(View.VISIBLE);
        } else {
            jkSendTV.setVisibility(View.GONE);
        }
    }

    /**
     * The boolean selects voice mode. True hides the field and send button and shows the record
     * view with the keyboard icon. False restores the field, shows the send button only when
     * sendText is non-empty, and shows the voice icon. The host hears of the switch only when
     * notify is true, so programmatic switches stay silent.
     */
    private void isShowVocieTV(boolean isShowVoice, boolean notify) {
        isShowText = isShowVoice;
        if (isShowVoice) {
            swithVoiceAndTextIV.setImageResource(R.mipmap.btn_chat_keyboard_new);
            jkRecordView.setVisibility(View.VISIBLE);
            jkTextET.setVisibility(View.GONE);
            isShowSendMsgBT(false);
            if (notify) {
                if (assistantOperationListener != null) {
                    assistantOperationListener.onSwitchToVoice();
                }
            }
        } else {
            swithVoiceAndTextIV.setImageResource(R.mipmap.btn_chat_voice_new);
            jkRecordView.setVisibility(View.GONE);
            isShowSendMsgBT(!TextUtils.isEmpty(sendText));
            jkTextET.setVisibility(View.VISIBLE);
            if (notify) {
                if (assistantOperationListener != null) {
                    assistantOperationListener.onSwitchToText();
                }
            }
        }
    }

    /**
     * Only when the field lacks focus does it focus it and jump the cursor to the end; an already
     * focused field keeps its cursor.
     */
    private void requestFocus(EditText mInputEt) {
        mInputEt.setFocusable(true);
        if (!mInputEt.isFocused()) {
            mInputEt.requestFocus();
            mInputEt.setSelection(mInputEt.getText() == null ? 0 : mInputEt.getText().length());
        }
    }

    private void setEditTextPostion() {
        // Posting defers the cursor move to a later pass of the message queue, after the mode
        // switch has made the field visible.
        jkTextET.post(this::moveCursorToEnd);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        jkTextET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendText = s;
                // Shows the send button when text is typed at position 0 with nothing replaced,
                // such as the first character going into an empty field (start 0, before 0, length
                // 1). Hides it when a removal empties the field, e.g. deleting the only character
                // (before 1, length 0). Other edits leave the button as it is.
                if (s.length() >= 1 && start == 0 && before == 0) {
                    isShowSendMsgBT(true);
                    jkTextET.requestLayout();
                } else if (s.length() == 0 && before >= 1) {
                    isShowSendMsgBT(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Tells the emoji panel after every change whether the field is now empty.
                emojiView.setTextEmpty(TextUtils.isEmpty(editable));
            }
        });
        jkTextET.setOnTouchListener((v, event) -> handleInputTouch(v, event));
        jkTextET.setOnOverLineChangerListener(JKIMDoctorAssistantInputView.this::onLineCountChanged);
        swithVoiceAndTextIV.setOnClickListener(this);
        jkSendTV.setOnClickListener(this);
        jkRecordView.setRecordVoiceUIListener(new JKIMRecordView.RecordVoiceUIListener() {

            @Override
            public void onCountDown(int second) {
                animationView.countDown(second);
            }

            @Override
            public void onVolumeChanged(JKIMVolume volume) {
                // Volume icons are skipped while the finger is outside the record area, so the
                // cancel tip set by onMoveOutOfRect stays on screen.
                if (!jkRecordView.isInRecordArea()) {
                    return;
                }
                // Maps the five volume levels in order to recording icons 0 to 4; any other value
                // leaves the icon unchanged.
                switch (volume) {
                    case VOLUME_1:
                        animationView.setAnimationIcon(R.mipmap.icon_chat_recording_0);
                        break;
                    case VOLUME_2:
                        animationView.setAnimationIcon(R.mipmap.icon_chat_recording_1);
                        break;
                    case VOLUME_3:
                        animationView.setAnimationIcon(R.mipmap.icon_chat_recording_2);
                        break;
                    case VOLUME_4:
                        animationView.setAnimationIcon(R.mipmap.icon_chat_recording_3);
                        break;
                    case VOLUME_5:
                        animationView.setAnimationIcon(R.mipmap.icon_chat_recording_4);
                        break;
                }
            }

            @Override
            public void onRecordStop() {
                jkRecordView.setText("按住说话");
                animationView.endTip();
            }

            @Override
            public boolean isRecordAllowed() {
                // Recording is refused while either call check reports active. checkAudioCall
                // depends on the Selectable given to setOnCheckAudioCallListener.
                return !checkVideoCall() && !checkAudioCall();
            }

            @Override
            public void onMoveOutOfRect() {
                animationView.cancelTip();
            }

            @Override
            public void onMoveIntoRect() {
                // Stops any playing audio on entering the record area so it does not overlap the
                // recording.
                MediaPlayerManager.getInstance().stop();
                jkRecordView.setText("松开发送");
                animationView.normalTip();
            }
        });
        // A later call to setRecordVoiceListener replaces this callback on the record view.
        jkRecordView.setRecordVoiceListener(new FileCallback() {
            @Override
            public void onCancel() {
                // Uses the internal cache directory when getExternalCacheDir gives null, with a
                // voice subfolder either way.
                String recordDirPath = (mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir()).getAbsolutePath() + "/voice";
                // Each recording gets a name from the current time in the voice folder under
                // external cache, in the pattern yyyy-MM-dd-HHmmss.
                String fileName = DateFormat.format("yyyy-MM-dd-HHmmss", Calendar.getInstance(Locale.CHINA))
                        .toString();
                // This callback only stores the directory and name on the record view's presenter
                // through setVoiceFilePath.
                setVoiceFilePath(recordDirPath, fileName);
            }

            @Override
            public void onProgress(File audioFile, int audioTime) {//音频文件
                // The finished file and its duration go straight to the helper to be sent.
                viewPresenter.sendVoice(audioFile, audioTime);
            }
        });
        patientSendPhotoLL.setOnClickListener(this);
        speechRegLL.setOnClickListener(this);
        showEmojiIv.setOnClickListener(this);
        emojiView.setEmojiClickListener(new JKIMEmojiView.EmojiClickListener() {

            @Override
            public void onEmojiClick(String emojiText) {
                emojiView.input(jkTextET, emojiText);
            }

            @Override
            public void onDelete() {
                emojiView.delete(jkTextET);
            }
        });
    }

    private void showVideoCallDialog() {
        // The notice's deleteItem override only dismisses the dialog, and its cancel button is
        // hidden after it is shown.
        JKIMNoticeDialog noticeDialog = new JKIMNoticeDialog(mContext, "当前患者使用微信公众号问诊，暂不支持视频对话。") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
            }
        };
        noticeDialog.show();
        noticeDialog.setCancelVisible(false);
    }

    public void setRecordVoiceListener(FileCallback recordVoiceListener) {
        jkRecordView.setRecordVoiceListener(recordVoiceListener);
    }

    public void setVoiceFilePath(String filePath, String fileName) {
        jkRecordView.recordViewPresenter.setFileLocation(filePath, fileName);
    }

    /**
     * Generic findViewById shortcut. The cast to T is unchecked, so an id whose view has a
     * different type fails with ClassCastException at the assignment.
     */
    public final <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }

    @Override
    public boolean checkAudioCall() {
        // True only when a Selectable has been set and reports selected; false when none is set.
        return checkAudioCallListener != null && checkAudioCallListener.isSelected();
    }

    @Override
    public boolean checkVideoCall() {
        return false;
    }

    @Override
    public void setAssistantOperationListener(AssistantOperationListener assistantOperationListener) {
        this.assistantOperationListener = assistantOperationListener;
    }

    @Override
    public void checkToSwitchEditText() {
        if (!isShowText) {
            return;
        }
        isShowText = false;
        isShowVocieTV(false, false);
        isShowSendMsgBT(!TextUtils.isEmpty(sendText));
    }

    @Override
    public EditText getInputEditView() {
        return jkTextET;
    }

    @Override
    public boolean isShowMoreFunction() {
        // The emoji panel serves as the "more function" area here, and showMoreFunction likewise
        // delegates to showEmojiView.
        return emojiView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setOnCheckAudioCallListener(Selectable checkAudioCallListener) {
        this.checkAudioCallListener = checkAudioCallListener;
    }

    @Override
    public void setConversation(JKIMUIConversation conversation, JKIMUserInfo selfUserInfo,
                                JKIMUserInfo otherUserInfo, OnMessageListener onMessageListener) {
        this.conversation = conversation;
        this.selfUserInfo = selfUserInfo;
        this.otherUserInfo = otherUserInfo;
        // The helper receives the same conversation and users together with the message listener.
        viewPresenter.init(conversation, selfUserInfo, otherUserInfo, onMessageListener);
    }

    @Override
    public void showSoftKeyBoard(boolean isShow) {
        if (isShow) {
            // Focuses the field first so the keyboard opens for it.
            requestFocus(jkTextET);
            KeyboardUtils.showSoftInputView(mContext, jkTextET, 1);
        } else {
            KeyboardUtils.hideSoftInput(mContext, jkTextET);
        }
    }

    @Override
    public void showEmojiView(boolean isShow) {
        // Returns early when the panel is already in the requested state. Otherwise the panel
        // visibility and the toggle icon are both updated.
        if (isShow && emojiView.getVisibility() == VISIBLE) {
            return;
        }
        if (!isShow && emojiView.getVisibility() == GONE) {
            return;
        }
        emojiView.setVisibility(isShow ? VISIBLE : GONE);
        // The toggle shows the keyboard icon while the panel is open and the sticker icon while it
        // is closed.
        showEmojiIv.setImageResource(isShow ? R.mipmap.btn_chat_keyboard_new : R.mipmap.im_stickers);
    }

    @Override
    public void showMoreFunction(boolean isShow) {
        showEmojiView(isShow);
    }

    @Override
    public void startMoreFunctionAnimation(View rootView, boolean isShow) {
        // Slides rootView into place over 100 ms from 255 dp away: showing starts it 255 dp below,
        // hiding starts it 255 dp above (negative Y). Fill-after keeps the end position, and
        // ZORDER_BOTTOM draws the view beneath other content during the slide.
        int height = ScreenUtils.dpToPx(getContext(), 255);
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                0, 0, isShow ? height : -height, 0);
        mTranslateAnimation.setDuration(100);
        mTranslateAnimation.setFillEnabled(true);
        mTranslateAnimation.setFillAfter(true);
        mTranslateAnimation.setZAdjustment(Animation.ZORDER_BOTTOM);
        rootView.setAnimation(mTranslateAnimation);
        mTranslateAnimation.startNow();
    }

    @Override
    public boolean isShowEmojiView() {
        return emojiView.getVisibility() == VISIBLE;
    }

    @Override
    public void addAnimationViewToWindow() {
        // Adds a 125 dp square view centred over the activity content. mContext must be an
        // Activity or the cast throws. Each call adds another view and repoints animationView at
        // the newest one.
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ScreenUtils.dpToPx(mContext, 125), ScreenUtils.dpToPx(mContext, 125));
        lp.gravity = Gravity.CENTER;
        animationView = new JKIMRecordAnimationView(mContext);
        ((Activity) mContext).addContentView(animationView, lp);
    }

    @Override
    public void sendPatientMedicalRecord(String caseId, String time, String title, String thumbnail) {
        // Forwards the four fields unchanged to the helper's sendVideo.
        viewPresenter.sendVideo(caseId, time, title, thumbnail);
    }

    public void sendImage(String imagePath) {
        // The path goes to the helper's compressImage rather than being sent as is.
        viewPresenter.compressImage(imagePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
    }

    public void sendMedicalRecord(String caseId, String time, String title) {
        viewPresenter.sendFile(caseId, time, title);
    }

    @Override
    public void onClick(View v) {
        // Flips between voice and text. Returning to text moves the cursor to the end, and the
        // emoji panel is closed either way.
        if (v.getId() == R.id.swithVoiceAndTextIV) {// 语音和文字切换
            isShowText = !isShowText;
            if (isShowText && checkVideoCall()) {
                return;
            }
            isShowVocieTV(isShowText, true);
            if (!isShowText) {
                setEditTextPostion();
            }
            showEmojiView(false);
        } else if (v.getId() == R.id.jkSendTV) {// 发送文字给对方
            // The field is cleared only when the helper accepts the text through isSending.
            // Clearing fires onTextChanged, which then hides the send button.
            if (!TextUtils.isEmpty(sendText)
                    && viewPresenter.isSending(sendText.toString())) {
                jkTextET.setText("");
            }
        } else if (v.getId() == R.id.patientSendPhotoLL) {
            if (checkVideoCall()) {
                return;
            }
            // Closes the emoji panel, informs the host, then opens the image picker.
            showEmojiView(false);
            if (assistantOperationListener != null) {
                assistantOperationListener.onSendPhotoClick();
            }
            viewPresenter.openPickerWindow();
        } else if (v.getId() == R.id.speechRegLL) {
            // Speech recognition needs a host listener and no active audio call. Voice mode is
            // left silently so the text field is shown.
            if (checkAudioCall() || assistantOperationListener == null) {
                return;
            }
            if (isShowText) {
                isShowVocieTV(false, false);
            }
            showEmojiView(false);
            assistantOperationListener.onSpeechRecognitionClick();
        }
        // The emoji toggle forces text mode, focuses the field and flips the panel: it opens when
        // the panel is GONE and closes otherwise, then the host is told.
        if (v.getId() == R.id.showEmojiIv) {// 显示或隐藏表情键盘
            isShowVocieTV(false, false);
            requestFocus(jkTextET);
            isShowText = false;
            showEmojiView(emojiView.getVisibility() == GONE ? true : false);
            if (assistantOperationListener != null) {
                assistantOperationListener.onEmojiClick();
            }
        }
    }

}
