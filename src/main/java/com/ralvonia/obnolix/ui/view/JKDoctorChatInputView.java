/*
 * Builds the doctor-side chat input bar: a text box with an optional full-screen editor, a
 * hold-to-record voice button, an emoji panel and a collapsible panel of extra actions. Clicks
 * from the registered children all go to onClick, which toggles panels and the keyboard, then
 * hands work to the JKIMChatInputViewPresenter that sends messages or to the optional
 * JKIMDoctorOperationListener set by the host. The flags isShowText and isFull decide which editor
 * and panel are live. Most panel changes go through setVisibleDelay, which fades the bar, swaps
 * visibility after a delay and asks the host to relayout. setABCConversation supplies the
 * conversation and users read by the presenter and by the camera and whiteboard branches; until it
 * runs those fields are null.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.DensityUtil;

import com.bumptech.glide.Glide;
import com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory;
import com.ralvonia.imkit.messages.JKIMMediaPlayer;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.JKIMVolume;
import com.ralvonia.obnolix.listener.JKIMChatListener;
import com.ralvonia.obnolix.listener.JKIMCheckAudioCallListener;
import com.ralvonia.obnolix.listener.JKIMDoctorOperationListener;
import com.ralvonia.obnolix.listener.JKIMRecordVoiceListener;
import com.ralvonia.obnolix.net.api.JKIMRemoteConstantsApi;
import com.ralvonia.obnolix.ui.contract.JKIMInputViewContract;
import com.ralvonia.obnolix.ui.view.dialog.JKIMNoticeDialog;
import com.ralvonia.obnolix.ui.view.emoji.JKIMEmojiEditText;
import com.ralvonia.obnolix.ui.view.emoji.JKIMEmojiView;
import com.ralvonia.obnolix.ui.view.presenter.JKIMChatInputViewPresenter;
import com.ralvonia.obnolix.utils.JKIMPreferencesUtil;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.ralvonia.obnolix.utils.KeyBoardUtils;
import com.ralvonia.ui.window.ConfirmDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class JKDoctorChatInputView extends JKIMSoftKeyboardSizeWatchLayout implements View.OnClickListener, JKIMInputViewContract.IView {

    private Context                  mContext;
    /**
     * Created first in initViews; every send, photo, video-call and whiteboard action is delegated
     * to it.
     */
    private JKIMChatInputViewPresenter viewPresenter;
    private View                     rootLL;
    private ImageView                swithVoiceAndTextIV;
    private JKIMRecordView           jkRecordView;
    private JKIMEmojiEditText        jkTextET;
    /**
     * True while the voice record button replaces the text input; the value is passed straight to
     * isShowVocieTV, and the send button is shown for its negation.
     */
    private boolean                  isShowText;
    private TextView                 jkSendTV;
    /**
     * Latest content of jkTextET, captured by its text watcher and read by the send button;
     * because the full-screen editor mirrors into jkTextET, this also covers text typed in
     * full-screen mode.
     */
    private CharSequence             sendText;
    private View                     moreFunctionIV;
    private View                     doctorOperationLL;
    private View                     chatAlbumIV;
    private View                     chatCameraIV;
    private View                     imMedicalRecordIV;
    private View                     chatMsgIV;
    private View                     chatScaleRL;
    private ImageView                chatRecommendIV;
    private View                     moreFunctionDividerSpace;
    private View                     moreFunctionContainerLL;
    private View                     educatingPatientMaterialTV;
    private View                     callTV;
    private View                     whiteBoardTV;
    private View                     speechRegTV;
    private JKIMEmojiView            emojiView;
    private ImageView                emojiIv;
    JKIMDoctorOperationListener      doctorOperationListener;
    private JKIMUserInfo             otherUserInfo;
    private JKIMUserInfo             selfUserInfo;
    private JKIMConversation         conversation;
    private JKIMRecordAnimationView  animationView;
    private TextView                 fullScreenTv;
    private TextView                 exitFullScreenTv;
    private LinearLayout             inputLl;
    private RelativeLayout           inputRl;
    private RelativeLayout           fullScreenRl;
    private JKIMEmojiEditText        fullScreenEt;
    private JKIMCheckAudioCallListener checkAudioCallListener;
    /**
     * Multiplier read from preferences in the constructor and applied to three text sizes in
     * initViews, so it must be loaded before initViews runs.
     */
    private float                    fontMultipleSize = 1;
    private View                     topLineV;
    /**
     * True while the full-screen editor replaces the compact input row; it selects the target
     * editor for the keyboard, emoji input and getInputEditView.
     */
    private boolean                  isFull           = false;
    private JKIMRecordView.RecordVoiceUIListener recordVoiceListener;
    /**
     * Time of the last accepted click on the more-functions or emoji button, used for the 500 ms
     * debounce.
     */
    private long                                       lastClickTime;
    /**
     * Last seen line count of jkTextET, starting at one, so the host is asked to relayout only
     * when the count actually changes.
     */
    private int                                        oldLineCount = 1;

    public JKDoctorChatInputView(Context context) {
        this(context, null);
    }

    public JKDoctorChatInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the font multiplier is needed by initViews, the layout must be inflated into
     * this view before $ can find children, and listeners are attached only after every child
     * field is set.
     */
    public JKDoctorChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        fontMultipleSize = JKIMPreferencesUtil.getInstance(mContext).getFontMultipleSize();
        LayoutInflater.from(context).inflate(R.layout.jkim_shell_view_doctor_chat_input, this, true);
        initViews();
        setListeners();
    }

    /**
     * Requires an Activity context because of the cast. The record UI callbacks dereference
     * animationView, so this must run before the user can start recording; it adds a 125 dp square
     * overlay centred in the activity content.
     */
    @Override
    public void addAnimationViewToWindow() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2px(mContext, 125), dip2px(mContext, 125));
        layoutParams.gravity = Gravity.CENTER;
        animationView = new JKIMRecordAnimationView(mContext);
        ((Activity) mContext).addContentView(animationView, layoutParams);
    }

    @Override
    public boolean checkAudioCall() {
        // True only when a listener is set and it reports an active audio call; blocks recording
        // and speech recognition.
        return checkAudioCallListener != null && checkAudioCallListener.onCheckAudioCall();
    }

    @Override
    public boolean checkVideoCall() {
        // Always returns false here, so each checkVideoCall guard in this view lets the action go
        // ahead.
        return false;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example 125 dp at density 1.5
     * gives 187.5 + 0.5 = 188 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only acts when voice mode is showing: it returns to text mode and shows the send button,
     * even if the text box is empty.
     */
    @Override
    public void checkToSwitchEditText() {
        if (!isShowText) {
            return;
        }

        isShowText = false;
        isShowVocieTV(false);
        isShowSendMsgBT(!isShowText);
    }

    /**
     * A call with the current state does nothing. Entering full screen copies the compact text
     * into fullScreenEt. Leaving needs no copy, because fullScreenEt's watcher has already
     * mirrored every edit back into jkTextET. The host is told to relayout after the swap.
     */
    private void editTextFull(boolean full) {
        if (isFull == full) {
            return;
        }
        isFull = full;
        topLineV.setVisibility(full ? GONE : VISIBLE);
        swithVoiceAndTextIV.setVisibility(full ? INVISIBLE : VISIBLE);
        inputRl.setVisibility(full ? GONE : VISIBLE);
        exitFullScreenTv.setVisibility(full ? VISIBLE : GONE);
        fullScreenRl.setVisibility(full ? VISIBLE : GONE);
        inputLl.setBackgroundColor(full ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.color_f5));
        JKIMDoctorOperationListener jkDoctorOperationListener = doctorOperationListener;
        if (full) {
            fullScreenEt.setText(jkTextET.getText());
            requestFocus(fullScreenEt);
        }
        else {
            requestFocus(jkTextET);
        }
        if (jkDoctorOperationListener != null) {
            jkDoctorOperationListener.onLayoutChanged();
        }
    }

    @Override
    public EditText getInputEditView() {
        // Returns the editor that is currently visible, matching what the keyboard and emoji panel
        // act on.
        return isFull ? fullScreenEt : jkTextET;
    }

    @Override
    public boolean isShowEmojiView() {
        return emojiView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isShowMoreFunction() {
        return moreFunctionContainerLL.getVisibility() == VISIBLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Several independent if-chains follow, so one id is tested against each in turn. A guard that
     * returns stops all later chains. Ids inside the doctorOperationListener block are ignored
     * while no listener is set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.swithVoiceAndTextIV) {
            // Toggling into voice mode hides the keyboard; toggling back shows it. Both the
            // more-functions and emoji panels are closed either way.
            isShowText = !isShowText;
            if (isShowText && checkVideoCall()) {
                return;
            }
            isShowVocieTV(isShowText);
            isShowSendMsgBT(!isShowText);
            showMoreFunction(false);
            //显示键盘或者隐藏键盘
            showSoftKeyBoard(!isShowText);
            showEmojiView(false);
        }
        else if (id == R.id.jkSendTV) {
            // Full screen is left first so the compact field is the one cleared. Text is cleared
            // only when the presenter reports success. Clearing fires the watcher's
            // empty-after-delete branch, which hides the send button.
            editTextFull(false);
            if (!TextUtils.isEmpty(sendText) && viewPresenter.sendTextMsg(sendText.toString())) {
                jkTextET.setText("");
                fullScreenTv.setVisibility(GONE);
            }
        }

        if (doctorOperationListener != null) {
            if (id == R.id.chatAlbumIV) {
                if (checkVideoCall()) {
                    return;
                }
                editTextFull(false);
                doctorOperationListener.onPhotoClick();
                viewPresenter.showDialog();
            }
            else if (id == R.id.chatCameraIV) {
                if (checkVideoCall()) {
                    return;
                }
                // Conversations flagged isFromWeiXin get a notice dialog instead of a video call,
                // and the listener is not told of the click.
                if (JKIMUtil.getConversationExt(conversation).isFromWeiXin()) {
                    showVideoCallDialog();
                    return;
                }
                doctorOperationListener.onVideoClick();
                viewPresenter.sendVideoCall(conversation, otherUserInfo);
            }
            else if (id == R.id.imMedicalRecordIV) {
                editTextFull(false);
                doctorOperationListener.onChatMedicalRecordClick();
            }
            else if (id == R.id.chatMsgIV) {
                editTextFull(false);
                doctorOperationListener.onChatMsgClick();
            }
            else if (id == R.id.chatScaleRL) {
                editTextFull(false);
                doctorOperationListener.onChatScaleClick();
            }
            else if (id == R.id.chatRecommendIV) {
                editTextFull(false);
                doctorOperationListener.onChatRecommendClick();
            }
            else if (id == R.id.educatingPatientMaterialTV) {
                editTextFull(false);
                doctorOperationListener.onEducatingPatientMaterialClick();
            }
            else if (id == R.id.callTV) {
                editTextFull(false);
                doctorOperationListener.onCallClick();
            }
            else if (id == R.id.speechRegTV) {
                // Blocked during an audio call; the more panel is closed at once, without the
                // fade, before the host handles speech recognition.
                if (checkAudioCall()) {
                    return;
                }
                showMoreFunctionNow(false);
                doctorOperationListener.onSpeechRegClick();
            }
        }

        // These two ids are handled whether or not a doctor listener is set.
        if (id == R.id.patientSendPhotoLL) {
            if (checkVideoCall()) {
                return;
            }
            viewPresenter.selectPhoto();
        }
        else if (id == R.id.patientTakePhotoLL) {
            if (checkVideoCall()) {
                return;
            }
            viewPresenter.takePhoto();
        }

        if (id == R.id.whiteBoardTV) {
            if (checkVideoCall()) {
                return;
            }
            // For isFromWeiXin conversations a confirm dialog is shown first. Its deleteItem
            // override dismisses the dialog and then starts the whiteboard, so the whiteboard
            // starts only from that button.
            if (JKIMUtil.getConversationExt(conversation).isFromWeiXin()) {
                new ConfirmDialog(mContext, "当前患者使用微信公众号问诊，暂不支持视频录制，只能编辑发送图片。",
                                  "取消", "继续编辑") {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        dialog.dismiss();
                        viewPresenter.startWhiteBoard();
                    }
                }.show();
                return;
            }
            viewPresenter.startWhiteBoard();
        }

        // Debounced. It always leaves voice mode. If the panel is hidden, it opens with the emoji
        // panel closed and the keyboard hidden; otherwise it closes and the keyboard comes back.
        if (id == R.id.moreFunctionIV) {
            if (isFastDoubleClick()) {
                return;
            }
            isShowText = false;
            isShowVocieTV(false);
            if (moreFunctionContainerLL.getVisibility() == GONE) {
                showEmojiView(false);
                showMoreFunction(true);
                showSoftKeyBoard(false);
            }
            else {
                showMoreFunction(false);
                showSoftKeyBoard(true);
            }
        }

        if (id == R.id.fullScreenTv) {
            editTextFull(true);
        }
        else if (id == R.id.exitFullScreenTv) {
            editTextFull(false);
        }
        else if (id == R.id.emojiIv) {
            if (isFastDoubleClick()) {
                return;
            }
            if (!isFull) {
                isShowText = false;
                isShowVocieTV(false);
                requestFocus(jkTextET);
            }
            if (emojiView.getVisibility() == GONE && moreFunctionContainerLL.getVisibility() == VISIBLE) {
                showEmojiViewNow(true);
                showMoreFunctionNow(false);
            }
            else if (emojiView.getVisibility() == GONE) {
                showEmojiView(true);
                showSoftKeyBoard(false);
            }
            else {
                showEmojiView(false);
                showSoftKeyBoard(true);
            }
        }
    }

    /**
     * A rejected click does not move lastClickTime, so the window counts from the last accepted
     * click: accepted at 1000 ms, a click at 1400 is rejected (400 < 500) and one at 1550 is
     * accepted (550). The more-functions and emoji buttons share this timer.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onDestroy() {

    }

    public void sendImage(String imgUrl) {
        viewPresenter.sendImg(imgUrl);
    }

    @Override
    public void sendMedicalRecord(String title, String name, String content) {
        viewPresenter.sendMedicalRecord(title, name, content);
    }

    @Override
    public void sendPatientMedicalRecord(String title, String chiefComplaint,
                                         String presentIllness, String sickTimes) {
        viewPresenter.sendPatientMedicalRecord(title, chiefComplaint, presentIllness, sickTimes);
    }

    @Override
    public void sendPrescriptionCn(String id, String dockingId, String prescriptionServiceType, String doctorsAdvise) {
        viewPresenter.sendPrescriptionCn(id, dockingId, prescriptionServiceType, doctorsAdvise);
    }

    @Override
    public void sendPrescription(String title, String name, String pharmacopeia, String prescriptions, String doctorsAdvice) {
        viewPresenter.sendPrescription(title, name, pharmacopeia, prescriptions, doctorsAdvice);
    }

    @Override
    public void sendScaleModel(String title, String doctorName, String department, String hospital) {
        viewPresenter.sendScaleModel(title, doctorName, department, hospital);
    }

    /**
     * Unlike the send button, the presenter's boolean result is ignored here and the input box is
     * left untouched.
     */
    public void sendTemplateMsg(String templateMsg) {
        viewPresenter.sendTextMsg(templateMsg);
    }

    /**
     * Stores the conversation for the isFromWeiXin checks and the video call. The presenter gets
     * all four values because it needs them to build outgoing messages.
     */
    @Override
    public void setABCConversation(JKIMConversation conversation,
                                   JKIMUserInfo selfUserInfo, JKIMUserInfo otherUserInfo,
                                   JKIMChatListener callback) {
        this.conversation = conversation;
        this.selfUserInfo = selfUserInfo;
        this.otherUserInfo = otherUserInfo;
        viewPresenter.initImMsgSendUtils(conversation, selfUserInfo, otherUserInfo, callback);
    }

    @Override
    public void setAudioVoiceShowState(boolean isShow) {
        callTV.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setDoctorOperationListener(JKIMDoctorOperationListener doctorOperationListener) {
        this.doctorOperationListener = doctorOperationListener;
    }

    /**
     * Used when the text box gains focus. It sets GONE directly, so unlike showMoreFunction there
     * is no fade, relayout callback or onMoreFunctionViewChanged.
     */
    private void hideMoreFunctionWithoutAnimation() {
        moreFunctionDividerSpace.setVisibility(GONE);
        moreFunctionContainerLL.setVisibility(GONE);
    }

    private void initViews() {
        viewPresenter = new JKIMChatInputViewPresenter(mContext);
        rootLL = $(R.id.rootLL);
        swithVoiceAndTextIV = $(R.id.swithVoiceAndTextIV);
        moreFunctionIV = $(R.id.moreFunctionIV);
        jkSendTV = $(R.id.jkSendTV);
        jkRecordView = $(R.id.jkVocieTV);
        jkTextET = $(R.id.jkTextET);
        doctorOperationLL = $(R.id.doctorOperationLL);
        chatAlbumIV = $(R.id.chatAlbumIV);
        chatCameraIV = $(R.id.chatCameraIV);
        imMedicalRecordIV = $(R.id.imMedicalRecordIV);
        chatMsgIV = $(R.id.chatMsgIV);
        chatScaleRL = $(R.id.chatScaleRL);
        chatRecommendIV = $(R.id.chatRecommendIV);
        moreFunctionDividerSpace = $(R.id.moreFunctionDividerSpace);
        moreFunctionContainerLL = $(R.id.moreFunctionContainerLL);
        educatingPatientMaterialTV = $(R.id.educatingPatientMaterialTV);
        callTV = $(R.id.callTV);
        whiteBoardTV = $(R.id.whiteBoardTV);
        speechRegTV = $(R.id.speechRegTV);
        doctorOperationLL.setVisibility(View.VISIBLE);
        fullScreenTv = $(R.id.fullScreenTv);
        exitFullScreenTv = $(R.id.exitFullScreenTv);
        inputLl = $(R.id.inputLl);
        inputRl = $(R.id.inputRl);
        fullScreenRl = $(R.id.fullScreenRl);
        fullScreenEt = $(R.id.fullScreenEt);
        emojiView = $(R.id.emojiView);
        emojiIv = $(R.id.emojiIv);
        topLineV = $(R.id.topLineV);
        // getTextSize returns pixels, so the new size is set in pixel units: a 14 px field with a
        // 1.2 multiplier becomes 16.8 px.
        jkTextET.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                             jkTextET.getTextSize() * fontMultipleSize);
        jkSendTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                             jkSendTV.getTextSize() * fontMultipleSize);
        fullScreenEt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                 fullScreenEt.getTextSize() * fontMultipleSize);
        // The remote constants API may be absent, and the image is loaded only for a non-empty
        // URL. Otherwise chatRecommendIV keeps its layout image; while loading, or on error, Glide
        // shows the im_img_rp placeholder.
        JKIMRemoteConstantsApi api = RemoteConstantFactory.getInstance().obtain(JKIMRemoteConstantsApi.class);
        if (api != null) {
            if (!TextUtils.isEmpty(api.queryPrescriptionImg())) {
                Glide.with(getContext())
                        .load(api.queryPrescriptionImg())
                        .placeholder(R.mipmap.im_img_rp)
                        .error(R.mipmap.im_img_rp)
                        .dontAnimate()
                        .into(chatRecommendIV);
            }
        }
    }

    private void isShowSendMsgBT(boolean isShow) {
        if (isShow) {
            jkSendTV.setVisibility(View.VISIBLE);
        }
        else {
            jkSendTV.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示语音输入视图
     */
    private void isShowVocieTV(boolean isShow) {
        // Every call notifies the listener, so even the internal resets in checkToSwitchEditText
        // and the emoji branch fire onVoiceClick or onmanualControlClick. In full mode the compact
        // row stays hidden, because the full-screen editor replaces it.
        if (isShow) {
            swithVoiceAndTextIV.setImageResource(R.mipmap.btn_chat_keyboard_new);
            jkRecordView.setVisibility(View.VISIBLE);
            inputRl.setVisibility(GONE);
            if (doctorOperationListener != null) {
                doctorOperationListener.onVoiceClick();
            }
        }
        else {
            swithVoiceAndTextIV.setImageResource(R.mipmap.btn_chat_voice_new);
            jkRecordView.setVisibility(View.GONE);
            if (!isFull) {
                inputRl.setVisibility(VISIBLE);
            }
            if (doctorOperationListener != null) {
                doctorOperationListener.onmanualControlClick();
            }
        }
    }

    /**
     * The caret is moved to the end only when the field was not already focused, so an existing
     * cursor position is kept; a null text counts as length zero.
     */
    private void requestFocus(EditText editText) {
        editText.setFocusable(true);
        if (!editText.isFocused()) {
            editText.requestFocus();
            editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
        }
    }

    /**
     * Fades the given view together with the whole bar. The root turns white only while full mode
     * is fully transparent, matching the white full-screen background; any other state uses
     * color_f5.
     */
    final void setChildAlpha(View view, float alpha) {
        view.setAlpha(alpha);
        topLineV.setAlpha(alpha);
        inputLl.setAlpha(alpha);
        doctorOperationLL.setAlpha(alpha);
        if (isFull && alpha == 0) {
            rootLL.setBackgroundResource(R.color.white);
        }
        else {
            rootLL.setBackgroundResource(R.color.color_f5);
        }
    }

    private void setListeners() {
        moreFunctionIV.setOnClickListener(this);
        whiteBoardTV.setOnClickListener(this);
        speechRegTV.setOnClickListener(this);
        educatingPatientMaterialTV.setOnClickListener(this);
        callTV.setOnClickListener(this);
        // On gaining focus the more panel is hidden at once. If text already exists, the send
        // button is restored, since voice mode may have hidden it.
        jkTextET.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideMoreFunctionWithoutAnimation();
                if (jkTextET.getText() != null && jkTextET.getText().length() > 0) {
                    isShowText = false;
                    isShowSendMsgBT(true);
                }
            }
        });
        // Returns false so the EditText still handles the touch for the cursor and keyboard; the
        // panels close only on finger-up.
        jkTextET.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showMoreFunction(false);
                showEmojiView(false);
                if (doctorOperationListener != null) {
                    doctorOperationListener.onEditTextClick();
                }
            }
            return false;
        });

        /* 监听文字发生变化 */
        jkTextET.addTextChangedListener(new TextWatcher() {
            // Every edit closes the more panel. Typing "a" into an empty box gives length 1, start
            // 0, before 0, which shows the send button. Deleting the last character gives length
            // 0, before 1, which hides it. An insertion at position 0 of existing text also passes
            // the first test.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showMoreFunction(false);
                sendText = s;
                if (s.length() >= 1 && start == 0 && before == 0) {
                    isShowSendMsgBT(true);
                }
                else if (s.length() == 0 && before >= 1) {
                    isShowSendMsgBT(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        swithVoiceAndTextIV.setOnClickListener(this);
        jkSendTV.setOnClickListener(this);

        jkRecordView.setRecordVoiceUIListener(new JKIMRecordView.RecordVoiceUIListener() {
            @Override
            public boolean canRecord() {
                // Recording is refused while either kind of call is active.
                return !checkVideoCall() && !checkAudioCall();
            }

            @Override
            public void cancelRecordUI() {
                animationView.cancelTip();
            }

            @Override
            public void countDown(int countNum) {
                animationView.countDown(countNum);
            }

            @Override
            public void endRecordUI() {
                jkRecordView.setText("按住说话");
                animationView.endTip();
            }

            // Any audio playing through the shared media player is stopped before recording
            // starts, and the button label switches to its release prompt.
            @Override
            public void startRecordUI() {
                JKIMMediaPlayer.getInstance().stopAll();
                jkRecordView.setText("松开发送");
                animationView.normalTip();
            }

            @Override
            public void updateAnimateUI(JKIMVolume volume) {
                // While the finger is outside the record area, volume updates are ignored so the
                // cancel tip is not replaced; the five volume levels map in order to icons 0 to 4.
                if (!jkRecordView.isInRecordArea()) {
                    return;
                }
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
                    default:
                        break;
                }
            }
        });

        // setRecordVoiceListener below replaces this listener, which would drop both the presenter
        // send and the file path set-up done here.
        jkRecordView.setRecordVoiceListener(new JKIMRecordVoiceListener() {
            @Override
            public void onFinishRecord(File mVoiceFile, int time) {
                viewPresenter.sendVocie(mVoiceFile, time);
            }

            @Override
            public void onStartRecord() {
                // Prefers the external cache directory and falls back to the internal cache when
                // it is null. The file name is the current time to the second, with a 12-hour hour
                // field from the hh pattern.
                String mFilePath = (mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir()).getAbsolutePath() + "/" + "voice";
                String mFileName = DateFormat.format("yyyy-MM-dd-hhmmss", Calendar
                                .getInstance(Locale.CHINA))
                                             .toString();
                setVoiceFilePath(mFilePath, mFileName);
            }
        });

        chatAlbumIV.setOnClickListener(this);
        chatCameraIV.setOnClickListener(this);
        imMedicalRecordIV.setOnClickListener(this);
        chatMsgIV.setOnClickListener(this);
        chatScaleRL.setOnClickListener(this);
        chatRecommendIV.setOnClickListener(this);

        // The host is asked to relayout only when the line count changes. The full-screen button
        // appears only while the text is over the line limit.
        jkTextET.setOnOverLineChangerListener(isOverLine -> {
            int lineCount = jkTextET.getLineCount();
            if (lineCount != this.oldLineCount && doctorOperationListener != null) {
                doctorOperationListener.onLayoutChanged();
            }
            oldLineCount = lineCount;
            fullScreenTv.setVisibility(isOverLine ? VISIBLE : GONE);
        });

        // Mirrors each edit into jkTextET so its watcher updates sendText and the send button.
        // This does not loop: jkTextET has no watcher that writes back into fullScreenEt.
        fullScreenEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                jkTextET.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fullScreenEt.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showMoreFunction(false);
                showEmojiView(false);
                if (doctorOperationListener != null) {
                    doctorOperationListener.onEditTextClick();
                }
            }
            return false;
        });

        // Emoji go into whichever editor is visible.
        emojiView.setEmojiClickListener((data) -> {
            EditText editText = isFull ? fullScreenEt : jkTextET;
            emojiView.input(editText, data);
        });

        emojiIv.setOnClickListener(this);
        fullScreenTv.setOnClickListener(this);
        exitFullScreenTv.setOnClickListener(this);
    }

    public void setRecordVoiceListener(JKIMRecordVoiceListener recordVoiceListener) {
        jkRecordView.setRecordVoiceListener(recordVoiceListener);
    }

    @Override
    public void setOnCheckAudioCallListener(JKIMCheckAudioCallListener checkAudioCall) {
        this.checkAudioCallListener = checkAudioCall;
    }

    /**
     * Reaches into the record view's presenter field, so it only works once initViews has set
     * jkRecordView.
     */
    public void setVoiceFilePath(String mFilePath, String mFileName) {
        jkRecordView.recordViewPresenter.setVoiceFilePath(mFilePath, mFileName);
    }

    @Override
    public void showChatScaleIV(boolean isVisibility) {
    }

    /**
     * The bar goes transparent, and the view is made visible at once (or GONE in full mode)
     * whatever the target. After 120 ms the final visibility is set and the host relayouts; 10 ms
     * later the opacity is restored. During that window, the state guards in showEmojiView and
     * showMoreFunction read the interim visibility, not the target.
     */
    private void setVisibleDelay(View view, boolean visible) {
        setChildAlpha(view, 0f);
        if (isFull) {
            view.setVisibility(GONE);
        }
        else {
            view.setVisibility(VISIBLE);
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visible ? VISIBLE : GONE);
                if (doctorOperationListener != null) {
                    doctorOperationListener.onLayoutChanged();
                }
                view.postDelayed(() -> setChildAlpha(view, 1f), 10);
            }
        }, 120);
    }

    private void showNewIV(View view, boolean isShow) {
        if (isShow) {
            view.setVisibility(VISIBLE);
        }
        else {
            view.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when the panel is already in the requested state. The icon becomes the keyboard
     * while emoji is shown, and onEmojiClick fires only on show.
     */
    @Override
    public void showEmojiView(boolean show) {
        if (show && emojiView.getVisibility() == VISIBLE) {
            return;
        }
        if (!show && emojiView.getVisibility() == GONE) {
            return;
        }
        setVisibleDelay(emojiView, show);
        emojiIv.setImageResource(
                show ? R.mipmap.btn_chat_keyboard_new : R.mipmap.im_stickers);
        if (show && doctorOperationListener != null) {
            doctorOperationListener.onEmojiClick();
        }
    }

    /**
     * Same state guard and icon swap as showEmojiView, but with no fade and no relayout callback.
     */
    public void showEmojiViewNow(boolean show) {
        if (show && emojiView.getVisibility() == VISIBLE) {
            return;
        }
        if (!show && emojiView.getVisibility() == GONE) {
            return;
        }
        emojiView.setVisibility(show ? VISIBLE : GONE);
        emojiIv.setImageResource(
                show ? R.mipmap.btn_chat_keyboard_new : R.mipmap.im_stickers);
        if (show && doctorOperationListener != null) {
            doctorOperationListener.onEmojiClick();
        }
    }

    /**
     * The divider and container each start their own delayed sequence. The listener is told the
     * new state at once, before the delayed visibility change lands.
     */
    @Override
    public void showMoreFunction(boolean show) {
        if (show && moreFunctionContainerLL.getVisibility() == VISIBLE) {
            return;
        }
        if (!show && moreFunctionContainerLL.getVisibility() == GONE) {
            return;
        }
        setVisibleDelay(moreFunctionDividerSpace, show);
        setVisibleDelay(moreFunctionContainerLL, show);
        if (doctorOperationListener != null) {
            doctorOperationListener.onMoreFunctionViewChanged(show);
        }
    }

    /**
     * Immediate variant with no fade or relayout callback; onMoreFunctionViewChanged still fires.
     */
    public void showMoreFunctionNow(boolean show) {
        if (show && moreFunctionContainerLL.getVisibility() == VISIBLE) {
            return;
        }
        if (!show && moreFunctionContainerLL.getVisibility() == GONE) {
            return;
        }
        moreFunctionDividerSpace.setVisibility(show ? VISIBLE : GONE);
        moreFunctionContainerLL.setVisibility(show ? VISIBLE : GONE);
        if (doctorOperationListener != null) {
            doctorOperationListener.onMoreFunctionViewChanged(show);
        }
    }

    /**
     * Focuses the active editor before asking for the keyboard with SHOW_IMPLICIT; hiding also
     * targets the active editor, so the window token matches the visible field.
     */
    @Override
    public void showSoftKeyBoard(boolean isShow) {
        if (isShow) {
            if (isFull) {
                requestFocus(fullScreenEt);
            }
            else {
                requestFocus(jkTextET);
            }
            KeyBoardUtils.showKeyBoard(mContext, isFull ? fullScreenEt : jkTextET,
                                       InputMethodManager.SHOW_IMPLICIT);
        }
        else {
            KeyBoardUtils.hideKeyBoard(mContext, isFull ? fullScreenEt : jkTextET);
        }
    }

    /**
     * Slides from 135 dp below (show) or above (hide) back to its place over 100 ms, for example
     * 270 px at density 2. Fill-after keeps the end position, and ZORDER_BOTTOM draws it beneath
     * other content.
     */
    @Override
    public void startMoreFunctionAnimation(View view, boolean isShow) {
        int dis = DensityUtil.dip2px(getContext(), 135);
        Animation animation = new TranslateAnimation(0, 0, isShow ? dis : -dis, 0);
        animation.setDuration(100);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setZAdjustment(Animation.ZORDER_BOTTOM);
        view.setAnimation(animation);
        animation.startNow();
    }

    /**
     * The return type is inferred from the assignment target, so a wrong field type fails only at
     * runtime with a ClassCastException; an id missing from the inflated layout yields null.
     */
    public final <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }
    /**
     * The cancel button is hidden after show(), leaving only the button whose deleteItem dismisses
     * the dialog.
     */
    private void showVideoCallDialog(){
        JKIMNoticeDialog dialog = new JKIMNoticeDialog(mContext,"当前患者使用微信公众号问诊，暂不支持视频对话。") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
            }
        };
        dialog.show();
        dialog.showCancelBtn(false);
    }
}
