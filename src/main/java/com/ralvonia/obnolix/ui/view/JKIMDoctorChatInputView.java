/*
 * A chat input bar for the doctor side of a conversation, built on a soft-keyboard-size-watching
 * layout and inflated from one layout resource. It switches between a text box, a hold-to-talk
 * record button and an expanded full-screen editor, and tracks which one is active through the
 * isShowText and isFull flags. Clicks, touches and text changes are routed through onClick and
 * several watchers. These either act locally (visibility, focus, keyboard) or call out to the
 * DoctorOperationListener set by the host. All actual message building and sending is delegated to
 * a ChatMediaHelper created in initViews, so setConversation is expected before any send.
 */
package com.ralvonia.obnolix.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.bean.JKIMVolume;
import com.ralvonia.obnolix.ui.view.dialog.JKIMNoticeDialog;
import com.ralvonia.obnolix.ui.view.emoji.JKIMEmojiEditText;
import com.ralvonia.obnolix.ui.view.emoji.JKIMEmojiView;
import com.ralvonia.ui.window.ConfirmDialog;

import chat.callback.DoctorOperationListener;
import chat.callback.FileCallback;
import chat.callback.OnMessageListener;
import chat.callback.Selectable;
import app.chat.helper.ImPrefs;
import app.chat.helper.KeyboardUtils;
import app.chat.list.MediaPlayerManager;
import app.chat.media.ChatMediaHelper;
import app.chat.ui.contract.ChatInputContract;
import app.net.api.service.PrescriptionApi;
import app.network.remote.RemoteConstantFactory;
import app.util.ScreenUtils;

import g.w.imageloader.ImageRequest;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * Every click handler in the layout points back to this single onClick. The
 * ChatInputContract.DoctorInputView methods let a presenter drive the bar from outside.
 */
public class JKIMDoctorChatInputView extends JKIMSoftKeyboardSizeWatchLayout implements View.OnClickListener,
        ChatInputContract.DoctorInputView
{
    private Context mContext;

    /**
     * View references are filled once in initViews by id lookup. Each is non-null afterwards only
     * if the inflated layout contains that id.
     */
    private View rootLL;
    private ImageView swithVoiceAndTextIV;
    private TextView jkSendTV;
    private JKIMRecordView jkRecordView;
    private JKIMEmojiEditText jkTextET;
    private View doctorOperationLL;
    private View chatAlbumIV;
    private View chatCameraIV;
    private View imMedicalRecordIV;
    private View chatMsgIV;
    private View chatScaleRL;
    private ImageView chatRecommendIV;
    private View moreFunctionIV;
    private View moreFunctionDividerSpace;
    private View moreFunctionContainerLL;
    private View educatingPatientMaterialTV;
    private View callTV;
    private View whiteBoardTV;
    private View speechRegTV;
    private View sendAskCouponTV;
    private View checkListTV;

    private TextView fullScreenTv, exitFullScreenTv;
    private LinearLayout inputLl;
    private RelativeLayout inputRl, fullScreenRl;
    private JKIMEmojiEditText fullScreenEt;
    private JKIMEmojiView emojiView;
    private ImageView emojiIv;
    private View topLineV;

    private DoctorOperationListener doctorOperationListener;
    /**
     * Multiplier read from ImPrefs in the constructor and applied to three text sizes in
     * initViews. It defaults to 1, which leaves sizes unchanged.
     */
    private float fontMultipleSize = 1f;
    /**
     * True while the full-screen editor replaces the inline text box. Editor-targeting code such
     * as emoji input, getInputEditView and showSoftKeyBoard picks fullScreenEt or jkTextET from
     * this flag.
     */
    private boolean isFull = false;
    /**
     * Created only by addAnimationViewToWindow. The record listener callbacks dereference it, so
     * that method must run before the first recording.
     */
    private JKIMRecordAnimationView animationView;

    private JKIMUIConversation conversation;
    private JKIMUserInfo selfUserInfo, otherUserInfo;
    /**
     * Latest content of jkTextET, captured on every change. Because fullScreenEt mirrors its text
     * into jkTextET, this also holds what was typed in full-screen mode when the send button is
     * pressed.
     */
    private CharSequence sendText;
    /**
     * 输入框上次的行数，用于判断行数是否变化
     */
    private int oldLineCount = 1;
    /**
     * True while the bar is in voice mode, where the record button replaces the text box. Several
     * paths reset it to false to return to text mode.
     */
    private boolean isShowText;
    private ChatMediaHelper viewPresenter;
    private JKIMRecordView.RecordVoiceUIListener recordVoiceListener;

    /**
     * Timestamp of the last accepted click for isFastDoubleClick. It starts at 0, so the first
     * click is always accepted.
     */
    private long lastClickTime = 0;

    public JKIMDoctorChatInputView(Context context) {
        this(context, null);
    }

    public JKIMDoctorChatInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout must be inflated before initViews looks views up, and
     * initViews must create viewPresenter and the views before setListeners wires them.
     */
    public JKIMDoctorChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        fontMultipleSize = ImPrefs.getInstance(context).getFontMultipleSize();
        LayoutInflater.from(context).inflate(R.layout.jkim_shell_view_doctor_chat_input, this, true);
        initViews();
        setListeners();
    }

    private void setListeners() {
        moreFunctionIV.setOnClickListener(this);
        whiteBoardTV.setOnClickListener(this);
        speechRegTV.setOnClickListener(this);
        educatingPatientMaterialTV.setOnClickListener(this);
        callTV.setOnClickListener(this);
        // The lambdas forward to private methods so the focus and touch logic can be read
        // separately.
        jkTextET.setOnFocusChangeListener((v, hasFocus) -> onJkTextFocusChanged(v, hasFocus));
        jkTextET.setOnTouchListener((v, event) -> onJkTextTouch(v, event));
        jkTextET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Shows the send button when text is inserted at the very start without replacing
            // anything. For example, typing "a" into an empty box gives start 0, before 0 and
            // length 1. It hides the button only once the box becomes empty after removing at
            // least one character, e.g. deleting the last character gives length 0 and before 1.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendText = s;
                if (s.length() >= 1 && start == 0 && before == 0) {
                    isShowSendMsgBT(true);
                    // Re-layout lets the box resize now that the send button takes room beside it.
                    jkTextET.requestLayout();
                } else if (s.length() == 0 && before >= 1) {
                    isShowSendMsgBT(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tells the emoji panel whether the text box is empty after each edit.
                emojiView.setTextEmpty(TextUtils.isEmpty(s));
            }
        });
        swithVoiceAndTextIV.setOnClickListener(this);
        jkSendTV.setOnClickListener(this);
        jkRecordView.setRecordVoiceUIListener(new JKIMRecordView.RecordVoiceUIListener() {
            @Override
            public void onRecordStop() {
                jkRecordView.setText("按住说话");
                animationView.endTip();
            }

            // Recording is refused while either call check reports an active call.
            @Override
            public boolean isRecordAllowed() {
                return !checkVideoCall() && !checkAudioCall();
            }

            @Override
            public void onMoveIntoRect() {
                // Stops any audio message that is playing as soon as the finger is inside the
                // record area.
                MediaPlayerManager.getInstance().stop();
                jkRecordView.setText("松开发送");
                animationView.normalTip();
            }

            @Override
            public void onMoveOutOfRect() {
                animationView.cancelTip();
            }

            @Override
            public void onCountDown(int time) {
                animationView.countDown(time);
            }

            // Changes are ignored while the finger is outside the record area, so the cancel tip
            // shown by onMoveOutOfRect is not overwritten by volume icons. Levels map down one
            // step: VOLUME_5 shows icon 4 and VOLUME_1 shows icon 0.
            @Override
            public void onVolumeChanged(JKIMVolume volume) {
                if (!jkRecordView.isInRecordArea()) {
                    return;
                }
                switch (volume) {
                    case VOLUME_5:
                        animationView.setAnimationIcon(R.mipmap.icon_chat_recording_4);
                        break;
                    case VOLUME_4:
                        animationView.setAnimationIcon(R.mipmap.icon_chat_recording_3);
                        break;
                    case VOLUME_3:
                        animationView.setAnimationIcon(R.mipmap.icon_chat_recording_2);
                        break;
                    case VOLUME_2:
                        animationView.setAnimationIcon(R.mipmap.icon_chat_recording_1);
                        break;
                    case VOLUME_1:
                        animationView.setAnimationIcon(R.mipmap.icon_chat_recording_0);
                    default:
                        break;
                }
            }
        });
        jkRecordView.setRecordVoiceListener(new FileCallback() {
            @Override
            public void onProgress(File file, int progress) {
                // The recorded file and its reported progress value go straight to the helper for
                // sending.
                viewPresenter.sendVoice(file, progress);
            }

            @Override
            public void onCancel() {
                // Uses the external cache directory when one exists and falls back to the internal
                // cache, then appends "/voice".
                String dir = (mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir()).getAbsolutePath() + "/voice";
                // The name follows the pattern year-month-day-hourminutesecond, taken from a
                // Calendar in the China locale. It is then set as the location for the next
                // recording.
                String fileName = android.text.format.DateFormat.format("yyyy-MM-dd-HHmmss",
                        Calendar.getInstance(Locale.CHINA)).toString();
                setVoiceFilePath(dir, fileName);
            }
        });
        chatAlbumIV.setOnClickListener(this);
        chatCameraIV.setOnClickListener(this);
        imMedicalRecordIV.setOnClickListener(this);
        chatMsgIV.setOnClickListener(this);
        chatScaleRL.setOnClickListener(this);
        chatRecommendIV.setOnClickListener(this);
        sendAskCouponTV.setOnClickListener(this);
        checkListTV.setOnClickListener(this);
        // Called when the inline box reports a line-overflow state change; see onLineCountChanged.
        jkTextET.setOnOverLineChangerListener(overLine -> onLineCountChanged(overLine));

        fullScreenEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Copies every full-screen edit into the inline box. This keeps jkTextET, and through
            // its watcher sendText and the send button, in step with the full-screen editor.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                jkTextET.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fullScreenEt.setOnTouchListener((v, event) -> onFullScreenTouch(v, event));
        emojiView.setEmojiClickListener(new JKIMEmojiView.EmojiClickListener() {
            @Override
            public void onEmojiClick(String unicode) {
                // Emoji input and deletion go to whichever editor is active at click time.
                emojiView.input(isFull ? fullScreenEt : jkTextET, unicode);
            }

            @Override
            public void onDelete() {
                emojiView.delete(isFull ? fullScreenEt : jkTextET);
            }
        });
        emojiIv.setOnClickListener(this);
        fullScreenTv.setOnClickListener(this);
        exitFullScreenTv.setOnClickListener(this);
    }

    /**
     * Returns false so the EditText still handles the touch itself (cursor placement, keyboard).
     * On finger-up it resets the emoji icon and notifies the host.
     */
    private boolean onJkTextTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showEmojiView(false);
            if (doctorOperationListener != null) {
                doctorOperationListener.onInputTouch();
            }
        }
        return false;
    }

    /**
     * Gaining focus collapses the more-function panel at once, with no animation. If the box
     * already holds text, it also clears the voice-mode flag and shows the send button.
     */
    private void onJkTextFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            hideMoreFunctionWithoutAnimation();
            if (jkTextET.getText() != null && jkTextET.getText().length() > 0) {
                isShowText = false;
                isShowSendMsgBT(true);
            }
        }
    }

    /**
     * Stores the conversation and both user infos for later click handling. The chat camera and
     * whiteboard branches of onClick dereference conversation, so this must be called before those
     * buttons are used. It also initialises the helper with the same values.
     */
    @Override
    public void setConversation(JKIMUIConversation conversation, JKIMUserInfo selfUserInfo, JKIMUserInfo otherUserInfo,
                                OnMessageListener listener) {
        this.conversation = conversation;
        this.selfUserInfo = selfUserInfo;
        this.otherUserInfo = otherUserInfo;
        viewPresenter.init(conversation, selfUserInfo, otherUserInfo, listener);
    }

    /**
     * The image path is handed to the helper's compressImage.
     */
    public void sendImage(String file) {
        viewPresenter.compressImage(file);
    }

    /**
     * The send methods below each forward their arguments unchanged to one ChatMediaHelper method,
     * which builds and sends the message.
     */
    @Override
    public void sendCheckList(String userCode, String userConversationId, String jsonInfo) {
        viewPresenter.sendText(userCode, userConversationId, jsonInfo);
    }

    @Override
    public void sendMedicalRecord(String recipeCode, String link, String title) {
        viewPresenter.sendFile(recipeCode, link, title);
    }

    @Override
    public void sendPatientMedicalRecord(String recipeCode, String addr, String link, String from) {
        viewPresenter.sendVideo(recipeCode, addr, link, from);
    }

    @Override
    public void sendPrescription(String patientRalvoNiaUserId, String orderCode, String link, String imgUrl, String
            chatPrescription) {
        viewPresenter.sendLocation(patientRalvoNiaUserId, orderCode, link, imgUrl, chatPrescription);
    }

    @Override
    public void sendPrescriptionCn(String patientRalvoNiaUserId, String orderCode, String link, String chatPrescription) {
        viewPresenter.sendAudio(patientRalvoNiaUserId, orderCode, link, chatPrescription);
    }

    /**
     * Passes the template text to the same isSending call the send button uses; its boolean result
     * is not used here.
     */
    public void sendTemplateMsg(String text) {
        viewPresenter.isSending(text);
    }

    @Override
    public void sendScaleModel(String userCode, String userConversationId, String title, String content, String link) {
        viewPresenter.sendCard(userCode, userConversationId, title, content, link);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Generic view lookup. The unchecked cast means a wrong target type fails with
     * ClassCastException at the assignment, not here.
     */
    public final <T extends View> T $(@IdRes int idRes) {
        return (T) this.findViewById(idRes);
    }

    private void initViews() {
        // The helper must exist before setListeners, since the record and emoji callbacks and
        // every send path go through it.
        viewPresenter = new ChatMediaHelper(mContext);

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
        sendAskCouponTV = $(R.id.sendAskCouponTV);
        checkListTV = $(R.id.checkListTV);

        doctorOperationLL.setVisibility(VISIBLE);

        fullScreenTv = $(R.id.fullScreenTv);
        exitFullScreenTv = $(R.id.exitFullScreenTv);
        inputLl = $(R.id.inputLl);
        inputRl = $(R.id.inputRl);
        fullScreenRl = $(R.id.fullScreenRl);
        fullScreenEt = $(R.id.fullScreenEt);
        emojiView = $(R.id.emojiView);
        emojiIv = $(R.id.emojiIv);
        topLineV = $(R.id.topLineV);

        // Text sizes are read in pixels and rewritten in pixels, scaled by the stored multiplier.
        // For example, 42px times 1.2 gives 50.4px. Calling this twice would compound the scaling.
        jkTextET.setTextSize(TypedValue.COMPLEX_UNIT_PX, jkTextET.getTextSize() * fontMultipleSize);
        jkSendTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, jkSendTV.getTextSize() * fontMultipleSize);
        fullScreenEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, fullScreenEt.getTextSize() * fontMultipleSize);

        // The recommend icon is replaced by a remote image only when the service proxy exists and
        // returns a non-empty URL. Otherwise the layout's own drawable stays.
        PrescriptionApi prescriptionApi = RemoteConstantFactory.getInstance().createServiceProxy(PrescriptionApi.class);
        if (prescriptionApi != null) {
            if (!TextUtils.isEmpty(prescriptionApi.getPrescriptionImage())) {
                ImageRequest.with(getContext())
                        .url(prescriptionApi.getPrescriptionImage())
                        .placeholderResId(R.mipmap.im_img_rp)
                        .cornerRadius(R.mipmap.im_img_rp)
                        .centerCrop()
                        .into(chatRecommendIV);
            }
        }
    }

    /**
     * Rejects a click that comes less than 500 ms after the last accepted one. Only accepted
     * clicks move lastClickTime. For example, with clicks at 1000, 1300 and 1600 ms, 1300 is
     * rejected and 1600 is accepted (600 ms after 1000). The moreFunctionIV and emojiIv clicks
     * share this timestamp, so a click on one can block a quick click on the other.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void isShowSendMsgBT(boolean isShow) {
        if (isShow) {
            jkSendTV.setVisibility(VISIBLE);
        } else {
            jkSendTV.setVisibility(GONE);
        }
    }

    private void showNewIV(View view, boolean isShow) {
        if (isShow) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * Converts dp to px, adding 0.5 before truncating to round to nearest. For example, 125 dp at
     * density 2.75 gives 343.75 + 0.5 = 344.25, which becomes 344.
     */
    public static int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * isShow selects voice mode (record button shown, text box hidden) or text mode. In text mode
     * the inline box is restored only when not full screen, because fullScreenRl is showing
     * instead. isNeed controls whether the host gets onVoiceShown or onVoiceHidden; internal
     * resets pass false to switch silently.
     */
    private void isShowVocieTV(boolean isShow, boolean isNeed) {
        if (isShow) {
            swithVoiceAndTextIV.setImageResource(R.mipmap.btn_chat_keyboard_new);
            jkRecordView.setVisibility(VISIBLE);
            inputRl.setVisibility(GONE);
            if (isNeed && doctorOperationListener != null) {
                doctorOperationListener.onVoiceShown();
            }
        } else {
            swithVoiceAndTextIV.setImageResource(R.mipmap.btn_chat_voice_new);
            jkRecordView.setVisibility(GONE);
            if (!isFull) {
                inputRl.setVisibility(VISIBLE);
            }
            if (isNeed && doctorOperationListener != null) {
                doctorOperationListener.onVoiceHidden();
            }
        }
    }

    /**
     * 控制底部直接发送文本的可见
     */
    @Override
    public void checkToSwitchEditText() {
        // Acts only in voice mode. It then returns to text mode without notifying the host and
        // shows the send button.
        if (!isShowText) {
            return;
        }
        isShowText = false;
        isShowVocieTV(false, false);
        isShowSendMsgBT(!isShowText);
    }

    @Override
    public void setCheckListShowState(boolean isShow) {
        if (isShow) {
            checkListTV.setVisibility(VISIBLE);
        } else {
            checkListTV.setVisibility(GONE);
        }
    }

    /**
     * Sets the directory and file name through the record view's recordViewPresenter; the record
     * listener's cancel path calls this too.
     */
    public void setVoiceFilePath(String dir, String fileName) {
        jkRecordView.recordViewPresenter.setFileLocation(dir, fileName);
    }

    /**
     * Replaces the FileCallback installed in setListeners, so recorded files no longer reach
     * viewPresenter.sendVoice unless the new callback sends them.
     */
    public void setRecordVoiceListener(FileCallback recordVoiceListener) {
        jkRecordView.setRecordVoiceListener(recordVoiceListener);
    }

    @Override
    public void setAudioVoiceShowState(boolean isShow) {
        if (isShow) {
            callTV.setVisibility(VISIBLE);
        } else {
            callTV.setVisibility(GONE);
        }
    }

    /**
     * Moves the cursor to the end only when focus actually moves. A box that is already focused
     * keeps its current cursor position.
     */
    private void requestFocus(EditText etText) {
        etText.setFocusable(true);
        if (!etText.isFocused()) {
            etText.requestFocus();
            etText.setSelection(etText.getText() == null ? 0 : etText.getText().length());
        }
    }

    @Override
    public EditText getInputEditView() {
        return isFull ? fullScreenEt : jkTextET;
    }

    /**
     * The if-chains below are independent, so one id is checked against each of them in turn. Any
     * return inside a guard ends the whole method.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The flag is flipped before the call check. Entering voice mode notifies the host, the
        // send button is shown only in text mode, and the emoji icon is reset.
        if (id == R.id.swithVoiceAndTextIV) {
            isShowText = !isShowText;
            if (isShowText && checkVideoCall()) {
                return;
            }
            isShowVocieTV(isShowText, true);
            isShowSendMsgBT(!isShowText);
            showEmojiView(false);
        } else if (id == R.id.jkSendTV) {
            editTextFull(false);
            if (!TextUtils.isEmpty(sendText)) {
                if (viewPresenter.isSending(sendText.toString())) {
                    jkTextET.setText("");
                    fullScreenTv.setVisibility(GONE);
                }
            }
        }

        // Every branch in this block needs a host listener. With none set, these buttons do
        // nothing.
        if (doctorOperationListener != null) {
            if (id == R.id.chatAlbumIV) {
                if (checkVideoCall()) {
                    return;
                }
                editTextFull(false);
                doctorOperationListener.onAlbumClick();
                viewPresenter.openPickerWindow();
            } else if (id == R.id.chatCameraIV) {
                if (checkVideoCall()) {
                    return;
                }
                // For conversations flagged as WeChat official accounts, the camera click only
                // shows a notice dialog and the host is not told.
                if (conversation.getConversationOuterExt().isWechatOfficialAccount()) {
                    showVideoCallDialog();
                    return;
                }
                doctorOperationListener.onCameraClick();
                viewPresenter.updateConversation(conversation.getConversation(), otherUserInfo);
            } else if (id == R.id.imMedicalRecordIV) {
                editTextFull(false);
                doctorOperationListener.onMedicalRecordClick();
            } else if (id == R.id.chatMsgIV) {
                editTextFull(false);
                doctorOperationListener.onChatMsgClick();
            } else if (id == R.id.chatScaleRL) {
                editTextFull(false);
                doctorOperationListener.onChatScaleClick();
            } else if (id == R.id.chatRecommendIV) {
                editTextFull(false);
                doctorOperationListener.onRecommendClick();
            } else if (id == R.id.educatingPatientMaterialTV) {
                editTextFull(false);
                doctorOperationListener.onMaterialClick();
            } else if (id == R.id.callTV) {
                editTextFull(false);
                doctorOperationListener.onCallClick();
            } else if (id == R.id.speechRegTV) {
                if (checkAudioCall()) {
                    return;
                }
                doctorOperationListener.onSpeechRegClick();
            }
        }

        // 相册
        if (id == R.id.patientSendPhotoLL) {
            if (checkVideoCall()) {
                return;
            }
            viewPresenter.openGalleryPicker();
        }
        // 拍摄
        else if (id == R.id.patientTakePhotoLL) {
            if (checkVideoCall()) {
                return;
            }
            viewPresenter.takePhoto();
        }

        // WeChat official-account conversations get a confirm dialog first. Choosing the dialog's
        // action dismisses it and then calls viewPresenter.clear(), as the direct path does.
        if (id == R.id.whiteBoardTV) {
            if (checkVideoCall()) {
                return;
            }
            if (conversation.getConversationOuterExt().isWechatOfficialAccount()) {
                ConfirmDialog dialog = new ConfirmDialog(mContext, "当前患者使用微信公众号问诊，" +
                        "暂不支持视频录制，只能编辑发送图片。", "取消", "继续编辑") {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        dialog.dismiss();
                        viewPresenter.clear();
                    }
                };
                dialog.show();
                return;
            }
            viewPresenter.clear();
        }

        // Debounced and silently returns the bar to text mode first. The host then gets true when
        // the function container is currently hidden (asking to show it) and false when it is
        // visible.
        if (id == R.id.moreFunctionIV) {
            if (isFastDoubleClick()) {
                return;
            }
            isShowText = false;
            isShowVocieTV(false, false);
            if (doctorOperationListener != null) {
                doctorOperationListener.onMoreFunctionToggle(moreFunctionContainerLL.getVisibility() != VISIBLE);
            }
        }

        if (id == R.id.fullScreenTv) {
            editTextFull(true);
        } else if (id == R.id.exitFullScreenTv) {
            editTextFull(false);
        } else if (id == R.id.emojiIv) {
            if (!isFastDoubleClick()) {
                if (!isFull) {
                    isShowText = false;
                    isShowVocieTV(false, false);
                    requestFocus(jkTextET);
                }
                showEmojiView(emojiView.getVisibility() == GONE);
                doctorOperationListener.onEmojiClick();
            }
        }

        if (id == R.id.sendAskCouponTV) {
            if (doctorOperationListener != null) {
                doctorOperationListener.onAskCouponClick();
            }
        }
        if (id == R.id.checkListTV) {
            if (doctorOperationListener != null) {
                doctorOperationListener.onCheckListClick();
            }
        }
    }

    @Override
    public void startMoreFunctionAnimation(View view, boolean show) {
        // Slides the view from 135 dp below its final place when showing, or 135 dp above it
        // otherwise, back to its own position in 100 ms. fillAfter keeps the end state and
        // ZORDER_BOTTOM draws it beneath other content while running.
        int distance = ScreenUtils.dpToPx(getContext(), 135);
        Animation trans = new TranslateAnimation(0, 0, show ? distance : -distance, 0);
        trans.setDuration(100);
        trans.setFillEnabled(true);
        trans.setFillAfter(true);
        trans.setZAdjustment(Animation.ZORDER_BOTTOM);
        view.setAnimation(trans);
        trans.startNow();
    }

    @Override
    public void showSoftKeyBoard(boolean show) {
        // Focuses and opens or closes the keyboard for whichever editor is active, so callers need
        // not know about full-screen mode.
        if (show) {
            if (isFull) {
                requestFocus(fullScreenEt);
            } else {
                requestFocus(jkTextET);
            }
            KeyboardUtils.showSoftInputView(mContext, isFull ? fullScreenEt : jkTextET,
                    InputMethodManager.SHOW_IMPLICIT);
        } else {
            KeyboardUtils.hideSoftInput(mContext, isFull ? fullScreenEt : jkTextET);
        }
    }

    @Override
    public boolean isShowMoreFunction() {
        return moreFunctionContainerLL.getVisibility() == VISIBLE;
    }

    @Override
    public void showMoreFunction(boolean show) {

    }

    @Override
    public void showChatScaleIV(boolean show) {

    }

    @Override
    public boolean isShowEmojiView() {
        return emojiView.getVisibility() == VISIBLE;
    }

    /**
     * Same touch handling as the inline box: it returns false so the editor keeps normal touch
     * behaviour.
     */
    private boolean onFullScreenTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showEmojiView(false);
            if (doctorOperationListener != null) {
                doctorOperationListener.onInputTouch();
            }
        }
        return false;
    }

    /**
     * 文本框行数变化时通知外层，并按是否超行显示全屏按钮
     */
    private void onLineCountChanged(boolean overLine) {
        // The host is notified only when the line count differs from the stored value, e.g. going
        // from 1 to 2 lines. The stored count is updated every time. The full-screen button's
        // visibility follows the overflow flag on each call.
        int count = jkTextET.getLineCount();
        if (count != oldLineCount) {
            if (doctorOperationListener != null) {
                doctorOperationListener.onInputLayoutChanged();
            }
        }
        oldLineCount = count;
        fullScreenTv.setVisibility(overLine ? VISIBLE : GONE);
    }

    private void hideMoreFunctionWithoutAnimation() {
        moreFunctionDividerSpace.setVisibility(GONE);
        moreFunctionContainerLL.setVisibility(GONE);
    }

    /**
     * Returns early when the mode is unchanged, so the many editTextFull(false) calls in onClick
     * cost nothing outside full screen. Entering full screen copies the inline text into the
     * full-screen editor before focusing it. Leaving does not copy back, since the watcher already
     * mirrored every edit. The host is notified after each real change, because the bar's height
     * changes.
     */
    private void editTextFull(boolean isFull) {
        if (this.isFull == isFull) {
            return;
        }
        this.isFull = isFull;

        topLineV.setVisibility(isFull ? GONE : VISIBLE);
        swithVoiceAndTextIV.setVisibility(isFull ? INVISIBLE : VISIBLE);
        inputRl.setVisibility(isFull ? GONE : VISIBLE);
        exitFullScreenTv.setVisibility(isFull ? VISIBLE : GONE);
        fullScreenRl.setVisibility(isFull ? VISIBLE : GONE);
        inputLl.setBackgroundColor(getContext().getResources().getColor(isFull ? R.color.white : R.color.color_f5));
        if (isFull) {
            fullScreenEt.setText(jkTextET.getText());
            requestFocus(fullScreenEt);
        } else {
            requestFocus(jkTextET);
        }
        if (doctorOperationListener != null) {
            doctorOperationListener.onInputLayoutChanged();
        }
    }

    /**
     * Returns false, so every checkVideoCall guard in this class lets its action through.
     */
    @Override
    public boolean checkVideoCall() {
        return false;
    }

    private void showVideoCallDialog() {
        JKIMNoticeDialog imNoticeDialog = new JKIMNoticeDialog(mContext,
                "当前患者使用微信公众号问诊，暂不支持视频对话。") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
            }
        };
        // setCancelVisible is applied after show() to hide the cancel control.
        imNoticeDialog.show();
        imNoticeDialog.setCancelVisible(false);
    }

    private Selectable checkAudioCallListener;

    @Override
    public void setOnCheckAudioCallListener(Selectable checkAudioCallListener) {
        this.checkAudioCallListener = checkAudioCallListener;
    }

    @Override
    public boolean checkAudioCall() {
        // Delegates to the injected Selectable and treats a missing listener as no active call.
        if (checkAudioCallListener != null) {
            return checkAudioCallListener.isSelected();
        }
        return false;
    }


    @Override
    public void addAnimationViewToWindow() {
        // Places a 125 by 125 dp record animation view centred on the Activity's content. The cast
        // requires mContext to be an Activity.
        FrameLayout.LayoutParams params = new FrameLayout
                .LayoutParams(dip2px(mContext, 125), dip2px(mContext, 125));
        params.gravity = Gravity.CENTER;
        animationView = new JKIMRecordAnimationView(mContext);
        ((Activity) mContext).addContentView(animationView, params);
    }

    @Override
    public void setDoctorOperationListener(DoctorOperationListener doctorOperationListener) {
        this.doctorOperationListener = doctorOperationListener;
    }

    /**
     * Only swaps the emoji button icon between the keyboard image (when true) and the sticker
     * image (when false).
     */
    @Override
    public void showEmojiView(boolean isShow) {
        emojiIv.setImageResource(isShow ? R.mipmap.btn_chat_keyboard_new : R.mipmap.im_stickers);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed to the helper, which handles the pickers and camera it
        // opened.
        viewPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
