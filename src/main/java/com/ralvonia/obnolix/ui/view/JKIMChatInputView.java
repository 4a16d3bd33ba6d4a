/*
 * Builds the chat composer bar: a text field with a send button, a hold-to-talk record button
 * swapped in by a toggle icon, an emoji panel, and photo-pick and take-photo actions. Taps and
 * recorder callbacks arrive through onClick and listeners set up once in the constructor. They
 * flip visibility between text and voice modes and pass the result to a ChatMediaHelper, which
 * does the sending and picking. The isShowText flag, the last seen line count and the shared
 * recording overlay are kept across calls. setConversation must run before anything is sent, and
 * addAnimationViewToWindow before a recording starts.
 */
package com.ralvonia.obnolix.ui.view;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.bean.JKIMVolume;
import com.ralvonia.obnolix.ui.view.dialog.JKIMNoticeDialog;
import com.ralvonia.obnolix.ui.view.emoji.JKIMEmojiEditText;
import com.ralvonia.obnolix.ui.view.emoji.JKIMEmojiView;

import app.chat.helper.KeyboardUtils;
import app.util.ScreenUtils;

import app.chat.list.MediaPlayerManager;
import chat.callback.InputBinder;
import chat.callback.FileCallback;
import chat.callback.OnMessageListener;
import chat.callback.Selectable;
import app.chat.ui.contract.ChatInputContract;
import app.chat.media.ChatMediaHelper;
import app.analytics.AnalyticsEvents;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class JKIMChatInputView extends JKIMSoftKeyboardSizeWatchLayout implements View.OnClickListener, ChatInputContract.PatientInputView {

    private Context mContext;
    /**
     * True while the record button is shown in place of the text field; onClick and
     * checkToSwitchEditText flip it together with the visible controls.
     */
    private boolean isShowText;
    private TextView jkSendTV;
    private JKIMRecordView jkRecordView;
    private JKIMEmojiEditText jkTextET;
    private JKIMEmojiView emojiView;
    private ImageView showEmojiIv;

    /**
     * Latest text reported by the watcher; the send button and cursor placement read this instead
     * of querying the field.
     */
    private CharSequence sendText;
    private ImageView swithVoiceAndTextIV;

    private ChatMediaHelper viewPresenter;
    private JKIMUIConversation conversation;
    private JKIMUserInfo selfUserInfo;
    private JKIMUserInfo otherUserInfo;

    private View patientOperationLL;
    private View patientSendPhotoLL;
    private View patientTakePhotoLL;
    private InputBinder patientOperationListener;

    /**
     * Starts at 1 because an empty field shows one line, so the first reported change is compared
     * against that.
     */
    private int oldLineCount = 1;
    private JKIMRecordAnimationView animationView;
    private JKIMRecordView.RecordVoiceUIListener recordVoiceListener;
    private Selectable checkAudioCallListener;

    public JKIMChatInputView(Context context) {
        this(context, null);
    }

    public JKIMChatInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKIMChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        // Inflation has to come first, because initViews looks up the children by id and would
        // otherwise get null.
        View.inflate(context, R.layout.jkim_shell_view_chat_input, this);

        initViews();
        setListeners();
    }

    @Override
    public void startMoreFunctionAnimation(View view, boolean isShow) {
        // Slides the view vertically from 255dp away back to its resting place over 100ms: showing
        // starts 255dp below, hiding starts 255dp above. Fill-after keeps the end position once
        // the animation finishes.
        int actualHeight = ScreenUtils.dpToPx(getContext(), 255);
        Animation showAnim = new TranslateAnimation(0,
                0,
                isShow ? actualHeight : -actualHeight,
                0);
        showAnim.setDuration(100L);
        showAnim.setFillEnabled(true);
        showAnim.setFillAfter(true);
        showAnim.setZAdjustment(Animation.ZORDER_BOTTOM);
        view.setAnimation(showAnim);
        showAnim.startNow();
    }

    @Override
    public boolean isShowMoreFunction() {
        return emojiView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isShowEmojiView() {
        return emojiView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showMoreFunction(boolean isShow) {

    }

    /**
     * Only switches the emoji button icon; the emoji panel itself is shown by the operation listener.
     */
    @Override
    public void showEmojiView(boolean isShow) {
        if (isShow && emojiView.getVisibility() == VISIBLE) {
            return;
        }

        if (!isShow && emojiView.getVisibility() == GONE) {
            return;
        }

        showEmojiIv.setImageResource(isShow ? R.mipmap.btn_chat_keyboard_new: R.mipmap.im_stickers);
    }

    @Override
    public void addAnimationViewToWindow() {
        // Creates the 125dp centred recording overlay that every recorder callback draws into. The
        // cast needs the view's context to be an Activity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.dpToPx(mContext, 125),
                ScreenUtils.dpToPx(mContext, 125));
        params.gravity = Gravity.CENTER;
        animationView = new JKIMRecordAnimationView(mContext);
        ((Activity) mContext).addContentView(
                animationView,
                params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewPresenter.onActivityResult(requestCode, resultCode, data);
    }

    public void sendImage(String imagePath) {
        viewPresenter.compressImage(imagePath);
    }

    public void sendMedicalRecord(String itemId, String patientId, String recordtType) {
        viewPresenter.sendFile(itemId, patientId, recordtType);
    }

    @Override
    public void sendPatientMedicalRecord(String itemId, String patientId,
                                         String recordtType, String userToken) {
        viewPresenter.sendVideo(itemId, patientId, recordtType, userToken);
    }

    @Override
    public void setConversation(JKIMUIConversation conversation,
                                JKIMUserInfo selfUserInfo,
                                JKIMUserInfo otherUserInfo,
                                OnMessageListener onMessageListener) {
        this.conversation = conversation;
        this.selfUserInfo = selfUserInfo;
        this.otherUserInfo = otherUserInfo;
        // Keeps the participants locally and hands them, with the message listener, to the helper
        // that builds and sends messages.
        viewPresenter.init(conversation, selfUserInfo, otherUserInfo, onMessageListener);
    }

    @Override
    public void setOnCheckAudioCallListener(Selectable callListener) {
        checkAudioCallListener = callListener;
    }

    @Override
    public void onDestroy() {

    }

    public void setRecordVoiceListener(FileCallback listener) {
        jkRecordView.setRecordVoiceListener(listener);
    }

    public void setVoiceFilePath(String absoluteForContentDirectory, String voiceName) {
        jkRecordView.recordViewPresenter.setFileLocation(absoluteForContentDirectory, voiceName);
    }

    @Override
    public void showSoftKeyBoard(boolean isShowSoftKeyBoard) {
        if (isShowSoftKeyBoard) {
            // Focusing first lets the soft keyboard attach to this field.
            requestFocus(jkTextET);
            KeyboardUtils.showSoftInputView(mContext, jkTextET, 1);
        } else {
            KeyboardUtils.hideSoftInput(mContext, jkTextET);
        }
    }

    @Override
    public EditText getInputEditView() {
        return jkTextET;
    }

    @Override
    public void setPatientOperationListener(InputBinder listener) {
        this.patientOperationListener = listener;
    }

    private void onLineCountChanged(boolean hasNewLine) {
        // Compares the field's current line count with the last one seen. Any change, up or down,
        // asks the operation listener to reset its layout; the flag passed in is not consulted.
        int currentLines = jkTextET.getLineCount();
        if (currentLines != oldLineCount && patientOperationListener != null) {
            patientOperationListener.reset();
        }
        oldLineCount = currentLines;
    }

    @Override
    public boolean checkAudioCall() {
        // No listener counts as no audio call in progress, which leaves recording allowed.
        return checkAudioCallListener != null && checkAudioCallListener.isSelected();
    }

    @Override
    public boolean checkVideoCall() {
        return false;
    }

    private boolean onEditTextTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                showEmojiView(false);
                break;
        }
        // Returning false lets the EditText still handle the touch, so focus and cursor placement
        // work as usual. On finger-up the emoji button goes back to its sticker icon.
        return false;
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
        patientTakePhotoLL = $(R.id.patientTakePhotoLL);
        // The photo actions row is forced visible whatever the layout declares.
        patientOperationLL.setVisibility(VISIBLE);

        showEmojiIv = $(R.id.showEmojiIv);
        emojiView = $(R.id.emojiView);
    }

    private void requestFocus(EditText editText) {
        editText.setFocusable(true);
        // The cursor moves to the end only when focus is newly gained, so a field that already has
        // focus keeps the user's cursor position.
        if (!editText.isFocused()) {
            editText.requestFocus();
            editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
        }
    }

    private void setEditTextPostion() {
        // Posting waits until the field, just made visible, has been laid out, so the selection
        // applies to the shown view.
        jkTextET.post(() -> moveCursorToEnd());
    }

    private void moveCursorToEnd() {
        // Uses the cached sendText length, so it assumes the field still holds that text.
        jkTextET.setSelection(sendText == null ? 0 : sendText.length());
    }

    private void setListeners() {
        jkTextET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendText = s;
                // Shows the send button when text goes from empty to non-empty with nothing
                // replaced at offset 0. For example, typing one character into an empty field
                // gives length 1, start 0 and before 0. A later edit that empties the field
                // (length 0, before at least 1) hides it, and any other edit leaves the button as
                // it is.
                if (s.length() >= 1 && start == 0 && before == 0) {
                    isShowSendMsgBT(true);
                    jkTextET.requestLayout();
                } else if (s.length() == 0 && before >= 1) {
                    isShowSendMsgBT(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tells the emoji panel whether the field is empty after every edit.
                emojiView.setTextEmpty(TextUtils.isEmpty(s));
            }
        });
        jkTextET.setOnOverLineChangerListener(hasNewLine -> onLineCountChanged(hasNewLine));
        jkTextET.setOnTouchListener((v, event) -> onEditTextTouch(v, event));

        swithVoiceAndTextIV.setOnClickListener(this);
        jkSendTV.setOnClickListener(this);

        jkRecordView.setRecordVoiceUIListener(new JKIMRecordView.RecordVoiceUIListener() {
            @Override
            public void onVolumeChanged(JKIMVolume volume) {
                // While the finger is outside the record area the cancel tip is on screen, so
                // volume updates are dropped to keep it from being overwritten.
                if (!jkRecordView.isInRecordArea()) {
                    return;
                }

                // Maps the five volume levels in order onto the five recording icons.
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
            public void onCountDown(int countDown) {
                animationView.countDown(countDown);
            }

            @Override
            public boolean isRecordAllowed() {
                // checkVideoCall always returns false here, so only an active audio call blocks
                // recording.
                return !checkVideoCall() && !checkAudioCall();
            }

            @Override
            public void onMoveIntoRect() {
                // Stops any message audio that is playing, so it does not overlap the new
                // recording.
                MediaPlayerManager.getInstance().stop();
                jkRecordView.setText("松开发送");
                animationView.normalTip();
            }

            @Override
            public void onMoveOutOfRect() {
                animationView.cancelTip();
            }

            @Override
            public void onRecordStop() {
                jkRecordView.setText("按住说话");
                animationView.endTip();
            }
        });
        jkRecordView.setRecordVoiceListener(new FileCallback() {

            @Override
            public void onProgress(File file, int time) {
                // A finished recording file and its duration go straight to the helper to be sent
                // as a voice message.
                viewPresenter.sendVoice(file, time);
            }

            @Override
            public void onCancel() {
                // Picks a new target file after a cancel: a voice folder under the external cache,
                // or the internal cache when external storage is unavailable, named with a
                // yyyy-MM-dd-HHmmss timestamp so the next recording gets a fresh name.
                String parent = (mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir()).getAbsolutePath() + "/voice";
                CharSequence time = DateFormat.format("yyyy-MM-dd-HHmmss", Calendar.getInstance(Locale.CHINA));
                setVoiceFilePath(parent, time.toString());
            }
        });

        patientSendPhotoLL.setOnClickListener(this);
        patientTakePhotoLL.setOnClickListener(this);
        showEmojiIv.setOnClickListener(this);

        // Emoji taps and deletes change the text field through the panel, which fires the text
        // watcher and so updates the send button.
        emojiView.setEmojiClickListener(new JKIMEmojiView.EmojiClickListener() {
            @Override
            public void onDelete() {
                emojiView.delete(jkTextET);
            }

            @Override
            public void onEmojiClick(String text) {
                emojiView.input(jkTextET, text);
            }
        });
    }

    /**
     * In voice mode the toggle shows the keyboard icon, which switches back to text, and the
     * reverse in text mode.
     */
    private void isShowVocieTV(boolean isShowVocie) {
        if (isShowVocie) {
            swithVoiceAndTextIV.setImageResource(R.mipmap.btn_chat_keyboard_new);
            jkRecordView.setVisibility(VISIBLE);
            jkTextET.setVisibility(GONE);
        } else {
            swithVoiceAndTextIV.setImageResource(R.mipmap.btn_chat_voice_new);
            jkRecordView.setVisibility(GONE);
            jkTextET.setVisibility(VISIBLE);
        }
    }

    private void isShowSendMsgBT(boolean isShowBT) {
        if (isShowBT) {
            jkSendTV.setVisibility(VISIBLE);
        } else {
            jkSendTV.setVisibility(GONE);
        }
    }

    private void showVideoCallDialog() {
        // Shows a one-button notice. The cancel button is hidden after show(), and confirming
        // dismisses the dialog.
        JKIMNoticeDialog dialog = new JKIMNoticeDialog(mContext, "当前患者使用微信公众号问诊，暂不支持视频对话。") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
            }
        };
        dialog.show();
        dialog.setCancelVisible(false);
    }

    @Override
    public void checkToSwitchEditText() {
        if (!isShowText) {
            return;
        }

        isShowText = false;
        isShowVocieTV(false);
        // isShowText is false at this point, so the argument is true and the send button is shown.
        isShowSendMsgBT(!isShowText);
    }

    /**
     * Typed shortcut for findViewById; it returns null if the id is not in the inflated layout.
     */
    public final <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.swithVoiceAndTextIV) {
            // Toggle between voice recording and text input
            isShowText = !isShowText;
            if (isShowText && checkVideoCall()) {
                return;
            }
            // The record button appears when isShowText is true; otherwise the text field returns
            // and the cursor is moved to the end after layout.
            isShowVocieTV(isShowText);
            if (!isShowText) {
                setEditTextPostion();
            }
            showEmojiView(false);
            if (patientOperationListener == null) {
                return;
            }
            if (!isShowText) {
                // Text mode binds only the text field; voice mode hides the keyboard and binds the
                // emoji panel with no input field.
                patientOperationListener.bindInput(jkTextET, null);
            } else {
                KeyboardUtils.hideSoftInput(getContext(), jkTextET);
                patientOperationListener.bindViews(null, emojiView);
            }

        } else if (v.getId() == R.id.jkSendTV) {
            // The field is cleared only when the helper reports the send started, so a rejected
            // send keeps the text. Clearing fires the watcher, which hides the send button.
            if (!TextUtils.isEmpty(sendText) && viewPresenter.isSending(sendText.toString())) {
                jkTextET.setText("");
            }
        } else if (v.getId() == R.id.patientSendPhotoLL) {
            if (checkVideoCall()) {
                return;
            }
            viewPresenter.openGalleryPicker();
            // Records an analytics event for the photo action after opening the picker.
            AnalyticsEvents.trackConsultationOperation("发送照片");
        } else if (v.getId() == R.id.patientTakePhotoLL) {
            if (checkVideoCall()) {
                return;
            }
            viewPresenter.takePhoto();
            AnalyticsEvents.trackConsultationOperation("拍摄照片");
        }

        // Checked separately from the chain above, but no other branch matches this id. Always
        // switches to text mode, then flips the icon according to the panel's current visibility:
        // a GONE panel passes true, which shows the keyboard icon. The listener receives both the
        // field and the panel.
        if (v.getId() == R.id.showEmojiIv) {
            isShowVocieTV(false);
            requestFocus(jkTextET);
            isShowText = false;
            showEmojiView(emojiView.getVisibility() == GONE);
            if (patientOperationListener != null) {
                patientOperationListener.bindInput(jkTextET, emojiView);
            }
        }
    }
}
