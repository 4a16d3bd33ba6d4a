/*
 * Runs the patient side of a doctor consultation chat. It reads the doctor, the interrogation
 * progress and the launch source from the intent, then lets the progress code decide whether the
 * input bar is shown and which bottom dialog appears: find another doctor, appraise, or send tips.
 * Presenter callbacks feed loaded data back into fields and views: latest status refreshes the
 * visit tips, the mind switch sets appraiseEnabled, and continue-ask checks lead to a purchase
 * confirmation or the doctor detail page. Message clicks pass through ImMessageRouter first, then
 * the continue-ask system message, then scale handling. Input drafts are restored in onStart and
 * saved in onPause.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.audiocall.model.AcState;
import com.ralvonia.audiocall.widget.dialog.SingleButtonDialog;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.ext.JKIMMessageExt;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemMessage;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.obnolix.ui.activity.JKIMChatActivityEx;
import com.ralvonia.obnolix.ui.keyboard.widget.KeyBoardRelativeLayout;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.ChatWindowState;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswerBase;
import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.ContinueAskCheckResponse;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.JKPatientFindOtherDoctorDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.JKPatientInterrogationAppraiseDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.MiShowOnceDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.KeyboardUtils;
import app.util.PermissionUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.zyyoona7.popup.EasyPopup;
import com.jaeger.library.StatusBarUtil;
import app.audiocall.AudioCallManager;
import app.audiocall.AudioRouteUtils;
import app.account.AccountService;
import app.context.ContextManager;
import app.im.dispatch.IMClient;
import app.listener.ResultCallback;
import app.im.ImManager;
import chat.callback.InputBinder;
import chat.callback.Selectable;
import app.chat.ui.contract.ChatInputContract;
import app.keyboard.layout.callback.KeyboardChildListener;
import app.config5.UrlConfig;
import app.core.medical.record.PatientRecordLoader;
import app.interrogation.session.ConsultSessionManager;
import app.interrogation.nav.ChatNavigator;
import app.interrogation.contract.InterrogationContract;
import app.interrogation.presenter.InterrogationPresenter;
import app.analytics.AnalyticsEvents;
import app.analytics.ClinicPrefs;
import app.analytics.FormatUtils;
import app.analytics.ImMessageRouter;
import app.analytics.StatusChecker;

/**
 * Builds on the shared chat activity with a presenter typed by InterrogationContract. It
 * implements the view callbacks that presenter invokes, plus ScaleAnswerCallback, so scale answers
 * routed through ImMessageRouter are stored back here.
 */
public class PatientChatActivity extends JKIMChatActivityEx<InterrogationContract.InterrogationPresenter>
        implements InterrogationContract.InterrogationView, ImMessageRouter.ScaleAnswerCallback
{
    /**
     * Request code that onActivityResult matches. Scale answer tracking runs only when this code
     * arrives together with RESULT_OK and non-null data.
     */
    private static final int REQUEST_PATIENT_INFO = 1;

    /**
     * Boolean intent extra read in readIntentExtras. When it is true, onBackPressed does not tell
     * ConsultSessionManager that the chat was closed.
     */
    public static final String EXTRA_IS_FROM_CONSULT_HISTORY = "is_from_consult_history";
    /**
     * Sentinel interrogation id. When interrogationInfo carries this id, or is null,
     * onStatusApplied hides the input bar and skips the window-state and status refresh steps.
     */
    public static final String NO_CONSULT_ID = "-1";

    @BindView(R.id.chatInputLL)
    public View chatInputView;
    /**
     * Handed to the keyboard driver as its child panel in setupKeyboardDriver.
     */
    @BindView(R.id.panelLL)
    public View panelView;
    /**
     * Its visibility decides whether hideKeyboardAndEmoji also closes the emoji panel. The
     * keyboard driver sets it to GONE whenever hiding finishes.
     */
    @BindView(R.id.emojiView)
    public View emojiView;
    /**
     * Hosts the keyboard driver that shows the soft keyboard and switches between keyboard and
     * panels for operationListener.
     */
    @BindView(R.id.keyboard_ll)
    public KeyBoardRelativeLayout keyboardLL;

    /**
     * Intent extra holding a source tag. When it equals AskSubmitQuestionActivity's simple class
     * name, initViews posts the price hint system message.
     */
    public static final String EXTRA_SOURCE_ID = "source_id";

    /**
     * Parcelable read from "DOCTOR_DELIVERY". It supplies the doctor name for the price hint and
     * the doctor id for recommendations, the service link, the scale record and the tips page.
     */
    private DoctorDelivery doctorDelivery;
    /**
     * First read from the "INTERROGATION_PROGRESS" extra, later replaced by
     * onInterrogationInfoLoaded. Its fee decides paid versus free wording in hints and dialogs.
     */
    private InterrogationInfo interrogationInfo;
    /**
     * Holds the last state passed to setChatWindowState and starts at NO_SHOW.
     */
    private ChatWindowState windowState = ChatWindowState.WINDOW_STATUS_NO_SHOW;

    /**
     * Holds the praise dialog or the send-mind dialog, whichever was built last. Both states share
     * this field, so each dismisses the previous one before building its own.
     */
    private JKPatientInterrogationAppraiseDialog appraiseDialog;
    /**
     * Kept so a repeated FIND_OTHER_DOCTOR state or a NO_SHOW state can dismiss the earlier
     * dialog, and so onDestroy can dismiss it.
     */
    private JKPatientFindOtherDoctorDialog findOtherDoctorDialog;

    /**
     * Created only in initViews when ClinicPrefs reports the conversation-end notice should show.
     * Its callback goes back.
     */
    private MiShowOnceDialog showOnceDialog;
    private String sourceId;
    private boolean isFromConsultHistory;
    /**
     * Reused by showAudioCallingDialog to avoid stacking a second audio-calling dialog while one
     * is visible.
     */
    private SingleButtonDialog singleButtonDialog;
    /**
     * The scale answer base, recordTag and recordCode are set together by onScaleAnswered and read
     * later in onActivityResult for tracking.
     */
    private DiseaseScaleAnswerBase diseaseScaleAnswerBase;
    private String recordTag;
    private String recordCode;
    /**
     * null 为未获取
     */
    private Boolean appraiseEnabled;

    /**
     * Calls super first, then loads the intent extras. onNewIntent calls this again after
     * setIntent, so the fields follow the newest intent when it has extras.
     */
    @Override
    public void initData()
    {
        super.initData();

        Intent intent = getIntent();
        readIntentExtras(intent);
    }

    /**
     * The steps run in a fixed order. Status bar styling and the show-once dialog come first. The
     * screen finishes if conversation or extraction is missing, and stops early without
     * interrogationInfo. Only after those checks are progress, tips, tracking and input wiring
     * applied.
     */
    @Override
    public void initViews()
    {
        super.initViews();

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        // Runs before the conversation check below, so this dialog can be created even when the
        // activity finishes right after.
        if (ClinicPrefs.getInstance().isShowConversationEnd())
        {
            showOnceDialog = new MiShowOnceDialog(mActivity, this::goBack);
            showOnceDialog.show();
        }

        // Later steps read conversation and extraction without null checks, so finishing here
        // keeps those reads from running.
        if (conversation == null || extraction == null)
        {
            finish();
            return;
        }

        // This early return skips more than the status work: setupAudioCallCheck,
        // setupKeyboardDriver and the operation listener on the input view are also left unset.
        if (interrogationInfo == null)
        {
            return;
        }

        // The progress code from the intent drives input visibility and the bottom dialog. Through
        // refreshChatStatus it also starts a request for the latest interrogation.
        onStatusApplied(interrogationInfo.getProgress().getValue());
        showVisitTips(true, interrogationInfo.getRemainAskTime(), interrogationInfo.getConStatus());
        // The price hint is only posted when the chat was opened from AskSubmitQuestionActivity.
        if (TextUtils.equals(AskSubmitQuestionActivity.class.getSimpleName(), sourceId))
        {
            showPriceHint();
        }

        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.im_page_b, "IM页面");

        setupAudioCallCheck();
        setupKeyboardDriver();
        ((ChatInputContract.PatientInputView) getInputView()).setPatientOperationListener(operationListener);
    }

    /**
     * Hides the keyboard and emoji panel on any touch-down. It returns false so the touched view
     * still gets its normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            hideKeyboardAndEmoji();
        }
        return false;
    }

    /**
     * Attached to nextRL by showMoreButton. It opens the option popup, then reports the click to
     * Sensors.
     */
    @SensorsDataInstrumented
    private void onMoreButtonClick(View view)
    {
        showChatOptionMenu();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void goBack()
    {
        onBackPressed();
    }

    /**
     * Sends a system message into this conversation. The sender is the logged-in user with the
     * client's role value, the target comes from the conversation, and the timestamp is the
     * current time.
     */
    private void sendSystemMessage(String text)
    {
        ImManager.getInstance().sendMessage(
                conversation.getConversationType(),
                IMClient.getInstance().getLoginUserId(),
                ImManager.getInstance().getClientRole().value,
                conversation.getTargetId(),
                conversation.getTargetSystem(),
                JKIMSystemMessage.obtain(text),
                System.currentTimeMillis(),
                conversation.getTarget(),
                true,
                null
        );
    }

    /**
     * Chooses the paid template when askFee is above 0 and the free one otherwise. For example, a
     * fee of 0 formats mi_im_hint_free with the doctor's real name. The send is posted on
     * mChatView with a 1000 ms delay.
     */
    private void showPriceHint()
    {
        String priceHint = interrogationInfo.getAskFee() > 0 ?
                String.format(getString(R.string.mi_im_hint_pay), doctorDelivery.getRealName()) :
                String.format(getString(R.string.mi_im_hint_free), doctorDelivery.getRealName());
        mChatView.postDelayed(() -> sendSystemMessage(priceHint), 1000);
    }

    /**
     * Returns false without extraction. Otherwise it returns StatusChecker.isCompletedStatus for
     * extraction's retry count. ImMessageRouter receives the result in both message-click paths.
     */
    private boolean isConsultActive()
    {
        if (extraction == null)
        {
            return false;
        }
        return StatusChecker.isCompletedStatus(extraction.getRetryCount());
    }

    /**
     * Always shows the more button once the activity is present. A missing or sentinel
     * interrogation only hides the input. Otherwise the code is converted to a JKIMProgress for
     * both the window and the input updates, and a latest-interrogation load is requested.
     */
    @Override
    public void onStatusApplied(int progressCode)
    {
        super.onStatusApplied(progressCode);
        if (mActivity == null)
        {
            return;
        }
        showMoreButton();
        if (interrogationInfo == null || NO_CONSULT_ID.equals(interrogationInfo.getId()))
        {
            setInputVisible(false);
            return;
        }
        updateWindowStateByProgress(JKIMProgress.setValue(progressCode));
        updateMoreButtonByProgress(JKIMProgress.setValue(progressCode));
        refreshChatStatus();
    }

    /**
     * Resets the icon, visibility and click listener on every status change. Repeated calls leave
     * one listener on nextRL.
     */
    private void showMoreButton()
    {
        nextIV.setImageResource(R.mipmap.btn_more);
        nextIV.setVisibility(View.VISIBLE);
        nextRL.setOnClickListener(this::onMoreButtonClick);
    }

    /**
     * Only toggles input visibility. The bar is shown for HAVE_VISIT, HAVE_ASK_QUESTIONS and
     * ALREADY_ACCEPTS, and hidden for every other progress, including the default case.
     */
    private void updateMoreButtonByProgress(JKIMProgress progress)
    {
        switch (progress)
        {
            case HAVE_CANCEL:
            case HAVE_TURNED_OUT:
            case HAVE_EVALUATION:
            case HAS_ENDED:
            case HAS_VISIT_END:
            case DRAFT:
                setInputVisible(false);
                break;
            case HAVE_VISIT:
            case HAVE_ASK_QUESTIONS:
            case ALREADY_ACCEPTS:
                setInputVisible(true);
                break;
            default:
                setInputVisible(false);
                break;
        }
    }

    /**
     * Maps progress to a window state. For example, HAS_VISIT_END selects PRAISE, while
     * ALREADY_ACCEPTS falls into the default case, giving NO_SHOW, which dismisses any open
     * dialog.
     */
    private void updateWindowStateByProgress(JKIMProgress progress)
    {
        switch (progress)
        {
            case HAVE_CANCEL:
            case HAVE_TURNED_OUT:
                // 显示找其他医生弹窗
                setChatWindowState(ChatWindowState.WINDOW_STATUS_FIND_OTHER_DOCTOR, progress);
                break;
            case HAS_ENDED:
            case HAS_VISIT_END:
                // 显示评价弹窗
                setChatWindowState(ChatWindowState.WINDOW_STATUS_PRAISE, progress);
                break;
            case HAVE_EVALUATION:
                // 显示送心意弹窗
                setChatWindowState(ChatWindowState.WINDOW_STATUS_SEND_MIND, progress);
                break;
            default:
                // 不显示窗口
                setChatWindowState(ChatWindowState.WINDOW_STATUS_NO_SHOW, progress);
                break;
        }
    }

    /**
     * Stores the state first. NO_SHOW dismisses both dialogs and returns. Every other state
     * rebuilds its own dialog after dismissing the earlier one, so at most one instance of each is
     * showing.
     */
    private void setChatWindowState(ChatWindowState state, JKIMProgress progress)
    {
        windowState = state;
        if (state == ChatWindowState.WINDOW_STATUS_NO_SHOW)
        {
            dismissDialogIfShowing(appraiseDialog);
            dismissDialogIfShowing(findOtherDoctorDialog);
            return;
        }
        switch (state)
        {
            case WINDOW_STATUS_FIND_OTHER_DOCTOR:
                // Wording is chosen by fee and progress. A turned-out paid consult uses mi_out_pay
                // with the doctor title, and a turned-out free one uses mi_out_free. HAVE_CANCEL
                // uses the pay or free no-reply text.
                boolean payment = interrogationInfo.getAskFee() > 0;
                String text;
                if (progress == JKIMProgress.HAVE_TURNED_OUT)
                {
                    // 已转出
                    text = payment ?
                            String.format(getString(R.string.mi_out_pay), conversation.getTitle()) :
                            getString(R.string.mi_out_free);
                }
                else
                {
                    // 医生未回复
                    text = getString(payment ? R.string.mi_no_reply_pay : R.string.mi_no_reply_free);
                }
                dismissDialogIfShowing(findOtherDoctorDialog);
                // Routes the dialog actions. Height changes pad the chat bottom. Find-other loads
                // recommended doctors, continue opens the doctor detail, and the coupon action
                // routes to the coupon list.
                findOtherDoctorDialog = new JKPatientFindOtherDoctorDialog(this, text)
                {
                    @Override
                    public void onHeightChanged(int heightDiff)
                    {
                        PatientChatActivity.this.setBottomPadding(heightDiff);
                    }

                    @Override
                    public void onFindOther()
                    {
                        requestDeliveryInfo();
                    }

                    @Override
                    public void onContinue()
                    {
                        sendDoctorDelivery();
                    }

                    @Override
                    public void onCouponClicked()
                    {
                        ARouter.getInstance().build("/main/ShowCouponList")
                                .withString("EXTRA_FROM_PUSH", "EXTRA_FROM_PUSH_ASK")
                                .navigation(context);
                    }
                };
                findOtherDoctorDialog.show();
                // The callback is set after show. It dismisses the dialog and finishes the
                // activity.
                findOtherDoctorDialog.setCallback(this::dismissFindDoctorAndFinish);
                break;
            case WINDOW_STATUS_PRAISE:
                // The extraction title is passed as both the title and the docTitle argument.
                // appraiseEnabled may still be null if onMindSwitchLoaded has not yet returned.
                String title = extraction.getTitle();
                String doctorId = conversation.getTargetId();
                String doctorName = conversation.getTitle();
                String docTitle = title;

                dismissDialogIfShowing(appraiseDialog);
                appraiseDialog = new JKPatientInterrogationAppraiseDialog(this, 10, title, doctorId, doctorName,
                                                                          docTitle, 1, appraiseEnabled)
                {
                    @Override
                    public void onHeightChanged(int heightDiff)
                    {
                        PatientChatActivity.this.setBottomPadding(heightDiff);
                    }

                    @Override
                    public void onConfirmClicked()
                    {
                        PatientChatActivity.this.continueAsk(null);
                    }

                    @Override
                    public void onContinueConsult()
                    {
                        PatientChatActivity.this.openGivingTips();
                    }

                    @Override
                    public void onAppraiseSubmitted()
                    {
                        // Applying HAVE_EVALUATION sends the flow back through
                        // updateWindowStateByProgress. That switches the screen to the SEND_MIND
                        // dialog after a submitted appraisal.
                        PatientChatActivity.this.applyConversationStatus(JKIMProgress.HAVE_EVALUATION.getValue());
                    }
                };
                appraiseDialog.show();
                appraiseDialog.bindListeners();
                appraiseDialog.setBackListener(this::dismissPraiseAndFinish);
                break;
            // Falls back to empty id and title when conversation is null. Its onAppraiseSubmitted
            // is empty, so a submission from this dialog does not change the status.
            case WINDOW_STATUS_SEND_MIND:
                String messageSentObjId;
                String messageSentObjTitle;
                dismissDialogIfShowing(appraiseDialog);
                if (conversation != null)
                {
                    messageSentObjId = conversation.getTargetId();
                    messageSentObjTitle = conversation.getTitle();
                }
                else
                {
                    messageSentObjId = "";
                    messageSentObjTitle = "";
                }
                appraiseDialog = new JKPatientInterrogationAppraiseDialog(this, 5, extraction.getTitle(),
                                                                          TextUtils.isEmpty(messageSentObjId) ? "" : messageSentObjId,
                                                                          TextUtils.isEmpty(messageSentObjTitle) ? "" : messageSentObjTitle,
                                                                          extraction.getTitle(), 1, appraiseEnabled)
                {
                    @Override
                    public void onHeightChanged(int heightDiff)
                    {
                        PatientChatActivity.this.setBottomPadding(heightDiff);
                    }

                    @Override
                    public void onConfirmClicked()
                    {
                        PatientChatActivity.this.continueAsk(null);
                    }

                    @Override
                    public void onContinueConsult()
                    {
                        PatientChatActivity.this.openGivingTips();
                    }

                    @Override
                    public void onAppraiseSubmitted()
                    {

                    }
                };
                appraiseDialog.show();
                appraiseDialog.bindListeners();
                appraiseDialog.setBackListener(this::dismissSendMindAndFinish);
                break;
            default:
                break;
        }
    }

    /**
     * Used as the praise dialog's back listener. It closes the dialog and leaves the chat.
     */
    private void dismissPraiseAndFinish()
    {
        appraiseDialog.dismiss();
        finish();
    }

    /**
     * Back listener for the send-mind dialog. It dismisses the shared appraiseDialog field and
     * then finishes.
     */
    private void dismissSendMindAndFinish()
    {
        appraiseDialog.dismiss();
        finish();
    }

    /**
     * Callback for the find-other-doctor dialog. It dismisses the dialog and then finishes the
     * activity.
     */
    private void dismissFindDoctorAndFinish()
    {
        findOtherDoctorDialog.dismiss();
        finish();
    }

    /**
     * Accepts null and dialogs that are already hidden, so callers can pass any of the dialog
     * fields unchecked.
     */
    private void dismissDialogIfShowing(Dialog dialog)
    {
        if (dialog == null || !dialog.isShowing())
        {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Loads the doctor's mind switch for the target doctor; the result arrives in
     * onMindSwitchLoaded. onResume calls it on every resume.
     */
    private void requestLatestInterrogation()
    {
        presenter.loadDoctorMindSwitch(conversation.getTargetId());
    }

    /**
     * Requests the latest interrogation for this doctor and the current uid. The result comes back
     * through onLatestInterrogationLoaded, which refreshes the visit tips.
     */
    private void refreshChatStatus()
    {
        presenter.loadLatestInterrogation(conversation.getTargetId(), userInfo.getUid());
    }

    /**
     * Asks for recommended doctors using an empty first argument and the current doctor id. The
     * response is handled by onRecommendDoctorsLoaded.
     */
    private void requestDeliveryInfo()
    {
        String doctorId = doctorDelivery.getDoctorId();
        presenter.loadRecommendDoctors("", doctorId);
    }

    /**
     * A null or empty askId falls back to the extraction title; the dialogs pass null, so they use
     * it. If the ask id, user id, conversation or target id is missing, it opens the doctor detail
     * directly. Otherwise the presenter checks and replies via onContinueAskChecked or
     * onContinueAskFailed.
     */
    private void continueAsk(String askId)
    {
        if (TextUtils.isEmpty(askId))
        {
            if (extraction != null)
            {
                askId = extraction.getTitle();
            }
        }
        String userId = (AccountService.getInstance2().getUserInfo() != null) ?
                AccountService.getInstance2().getUserInfo().getUserid() : "";
        if (TextUtils.isEmpty(askId) || TextUtils.isEmpty(userId) || conversation == null ||
            TextUtils.isEmpty(conversation.getTargetId()))
        {
            sendDoctorDelivery();
        }
        else
        {
            presenter.checkContinueAsk(askId, conversation.getTargetId(), userId);
        }
    }

    private void sendDoctorDelivery()
    {
        // Only the doctor id is set on this DoctorDelivery, taken from the conversation target,
        // before it is handed to the doctor detail navigation.
        DoctorDelivery fakeDelivery = new DoctorDelivery();
        fakeDelivery.setDoctorId(conversation.getTargetId());
        ChatNavigator.openDoctorDetail(fakeDelivery);
    }

    /**
     * A non-empty recommendation list opens the recommendation page. An empty or missing list
     * opens the parent department's doctor list. Both paths finish this chat. Null data or a
     * missing activity does nothing and leaves the screen open.
     */
    private void handleRecommendedDoctors(RecommendDoctorList data)
    {
        if (mActivity != null && data != null)
        {
            if (data.getResult() != null && data.getResult().getList() != null &&
                !data.getResult().getList().isEmpty())
            {
                ChatNavigator.openRecommendDoctors(data);
            }
            else
            {
                // 没有推荐医生时打开科室医生列表
                ChatNavigator.openDoctorList(data.getParentDepartmentId(), null,
                                             data.getParentDepartmentName(), null);
            }
            finish();
        }
    }

    /**
     * Asks IMClient to recall the message. Success and failure are only logged; the view is not
     * changed here.
     */
    @Override
    public void doRecall(JKIMMessage message)
    {
        IMClient.getInstance().recallMessage(message, new ResultCallback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean data)
            {
                LogUtils.d("JKIM::Recall:onSuccess");
            }

            @Override
            public void onError(JKIMErrorCode error)
            {
                LogUtils.d("JKIM::Recall:onError " + error);
            }
        });
    }

    /**
     * Back pressed while the emoji panel is open closes the panel and consumes the key. Any other
     * key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN &&
            getInputView().isShowEmojiView())
        {
            hideEmojiView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * super runs first. Afterwards the session manager is told the chat closed, unless it was
     * opened from consult history.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if (!isFromConsultHistory)
        {
            ConsultSessionManager.getInstance().onChatClosed();
        }
    }

    /**
     * Always hides the soft keyboard for the input field. The emoji panel is closed only when it
     * is visible.
     */
    private void hideKeyboardAndEmoji()
    {
        KeyboardUtils.hideSoftInput(this, getInputView().getInputEditView());
        if (emojiView.getVisibility() == View.VISIBLE)
        {
            hideEmojiView();
        }
    }

    /**
     * Tells the input view to hide its emoji state. It then asks the keyboard driver to switch
     * panels with no emoji icon, passing emojiView only if it is still visible.
     */
    private void hideEmojiView()
    {
        getInputView().showEmojiView(false);
        operationListener.bindViews(null, emojiView);
    }

    /**
     * Registers panelView with the driver. When showing finishes the chat scrolls to position 0.
     * When hiding finishes the emoji view is set to GONE.
     */
    private void setupKeyboardDriver()
    {
        keyboardLL.getKeyBoardDriver().setChildView(panelView);
        keyboardLL.getKeyBoardDriver().setVisibilityListener(new KeyboardChildListener()
        {
            @Override
            public void onShowFinished()
            {
                scrollChatToTop();
            }

            @Override
            public void onHideFinished()
            {
                emojiView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null intent or missing extras returns without touching the fields. After onNewIntent that
     * keeps the previous values.
     */
    private void readIntentExtras(Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null)
        {
            return;
        }
        doctorDelivery = extras.getParcelable("DOCTOR_DELIVERY");
        interrogationInfo = extras.getParcelable("INTERROGATION_PROGRESS");
        sourceId = extras.getString(EXTRA_SOURCE_ID);
        isFromConsultHistory = extras.getBoolean(EXTRA_IS_FROM_CONSULT_HISTORY, false);
    }

    /**
     * Lets super handle each incoming message, then forwards it to the presenter.
     */
    @Override
    public void onMessage(JKIMMessage message)
    {
        super.onMessage(message);
        presenter.sendMessage(message);
    }

    /**
     * Registers this activity as an ImManager listener, removed again in onDestroy. It requests
     * storage permissions: read and write on API 16 and later, write only below that. Both
     * permission callbacks are empty, so the outcome does not change the screen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ImManager.getInstance().addListener(this);
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
        else
        {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
        PermissionUtils.requestPermissions(mActivity, new PermissionUtils.PermissionCallback()
        {
            @Override
            public void onSuccess()
            {

            }

            @Override
            public void onError(boolean userHasReject)
            {

            }
        }, permissions);
    }

    @Override
    public void onDestroy()
    {
        // Unregisters the listener and clears the record loader callback before dismissing the
        // four dialogs, then calls super last.
        ImManager.getInstance().removeListener(this);
        PatientRecordLoader.getInstance().clearCallback();

        dismissDialogIfShowing(appraiseDialog);
        dismissDialogIfShowing(findOtherDoctorDialog);
        dismissDialogIfShowing(showOnceDialog);
        dismissDialogIfShowing(singleButtonDialog);

        super.onDestroy();
    }

    /**
     * setIntent must come before initData so readIntentExtras sees the new extras. initViews then
     * reapplies status, which rebuilds the state dialogs.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
        initViews();
    }

    /**
     * Paired with saveDraft in onPause: text saved when the screen is left is put back when it
     * becomes visible again.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        restoreDraft();

    }

    /**
     * A pending medical record in ClinicPrefs is sent once and then cleared, so it is not resent
     * on the next resume; it waits while userInfo is null. The IM connection is refreshed when
     * disconnected, and the mind switch is reloaded.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        PatientMedicalRecord record = ClinicPrefs.getInstance().getMedicalRecord();
        if (record != null && userInfo != null)
        {
            getInputView().sendPatientMedicalRecord(record.getAskId(), record.getName(),
                                                    record.getAskInfo(), userInfo.getDisplayName());
            ClinicPrefs.getInstance().setMedicalRecord(null);
        }

        if (ImManager.getInstance().isDisconnected())
        {
            app.config.callback.MedicalInterrogation.refreshIm();
        }
        requestLatestInterrogation();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        saveDraft();
    }

    /**
     * A null Editable counts as an empty string. The draft is written to the conversation and
     * ImManager only when it differs from the stored one, so unchanged input, such as empty text
     * over an empty draft, causes no write.
     */
    private void saveDraft()
    {
        Editable editable = getInputView().getInputEditView().getText();
        String text = editable != null ? editable.toString() : "";
        if (!TextUtils.equals(text, conversation.getDraft()))
        {
            conversation.getConversation().setDraft(text);
            ImManager.getInstance().setConversationInfo(conversation.getConversation(), text);
        }
    }

    /**
     * The input view asks this Selectable before audio actions. It answers false only when the
     * call manager is IDLE and no phone call is in progress. Otherwise it shows the calling dialog
     * and answers true.
     */
    private void setupAudioCallCheck()
    {
        getInputView().setOnCheckAudioCallListener(new Selectable()
        {

            @Override
            public boolean isSelected()
            {
                if (AudioCallManager.Companion.getInstance().getState() == AcState.IDLE &&
                    !AudioRouteUtils.INSTANCE.isPhoneCalling(mActivity))
                {
                    return false;
                }
                showAudioCallingDialog();
                return true;
            }
        });
    }

    /**
     * Only a non-empty draft overwrites the input, so an empty draft leaves the current text as it
     * is.
     */
    private void restoreDraft()
    {
        if (!TextUtils.isEmpty(conversation.getDraft()))
        {
            getInputView().getInputEditView().setText(conversation.getDraft());
        }
    }

    /**
     * Returns early while a previous instance is still showing, then builds a fresh dialog from
     * the title, content and confirm strings.
     */
    private void showAudioCallingDialog()
    {
        if (singleButtonDialog != null && singleButtonDialog.isShowing())
        {
            return;
        }
        singleButtonDialog = new SingleButtonDialog(mActivity,
                                                    getString(R.string.chat_dialog_title),
                                                    getString(R.string.chat_dialog_content_audio_calling),
                                                    getString(R.string.chat_dialog_confirm));
        singleButtonDialog.show();
    }

    /**
     * Builds the option popup from mi_pop_chat_option, anchored at nextTV. Its offsets are
     * converted from 4 dp and -8 dp to pixels. Outside touches are enabled and the background is
     * not dimmed.
     */
    private void showChatOptionMenu()
    {
        EasyPopup.create()
                .setContentView(R.layout.mi_pop_chat_option)
                .setContext(this)
                .setAnimationStyle(R.style.TopPopAnim)
                .setOnViewListener((view, popup) -> bindChatOptionClicks(view, popup))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .apply()
                .showAtAnchorView(nextTV, 2, 4,
                    ScreenUtils.dpToPx(this, 4.0F),
                    ScreenUtils.dpToPx(this, -8.0F));
    }

    /**
     * Each handler receives the popup so it can dismiss it after navigating.
     */
    private void bindChatOptionClicks(View view, EasyPopup popup)
    {
        view.findViewById(R.id.serviceTV).setOnClickListener(v -> openConsultService(popup, v));
        view.findViewById(R.id.scaleAnswerTV).setOnClickListener(v -> openScaleRecord(popup, v));
        view.findViewById(R.id.recommendedTV).setOnClickListener(v -> openPrescriptionRecord(popup, v));
        view.findViewById(R.id.consultTV).setOnClickListener(v -> openConsultHistory(popup, v));
    }

    /** 联系客服 */
    @SensorsDataInstrumented
    private void openConsultService(EasyPopup popup, View view)
    {
        // The support URL appends doctorId, doctorName and askId as query values. A missing
        // doctorDelivery or interrogationInfo puts empty strings in their place.
        AnalyticsEvents.trackConsultationOperation("联系客服");
        ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", UrlConfig.kfUrl + String.format(
                        "?doctorId=%s&doctorName=%s&askId=%s",
                        doctorDelivery == null ? "" : doctorDelivery.getDoctorId(),
                        doctorDelivery == null ? "" : doctorDelivery.getRealName(),
                        interrogationInfo != null ? interrogationInfo.getId() : ""))
                .withBoolean("extra_web_title", true)
                .navigation();
        popup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /** 量表记录 */
    @SensorsDataInstrumented
    private void openScaleRecord(EasyPopup popup, View view)
    {
        // Opens the scale record page for this doctor. The id is an empty string when
        // doctorDelivery is null.
        AnalyticsEvents.trackConsultationOperation("量表记录");
        ARouter.getInstance().build("/doctor/ScaleRecord")
                .withString("doctorId", doctorDelivery == null ? "" : doctorDelivery.getDoctorId())
                .navigation();
        popup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /** 处方记录 */
    @SensorsDataInstrumented
    private void openPrescriptionRecord(EasyPopup popup, View view)
    {
        // Opens prescription history for the conversation's target doctor, with the fixed
        // arguments 0, false and null.
        AnalyticsEvents.trackConsultationOperation("处方记录");
        ChatNavigator.openPrescriptionHistory(conversation.getTargetId(), 0, false, null);
        popup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /** 咨询历史 */
    @SensorsDataInstrumented
    private void openConsultHistory(EasyPopup popup, View view)
    {
        // Opens the consult history for the conversation's target doctor, then closes the popup
        // and reports the click.
        AnalyticsEvents.trackConsultationOperation("咨询历史");
        ChatNavigator.openConsultHistory(conversation.getTargetId());
        popup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showToast(String msg)
    {
        // Shows a toast using this activity as the context.
        ToastUtils.show(this, msg);
    }

    /**
     * Passes the doctor, the interrogation and its id, or an empty id when interrogationInfo is
     * null, with the constant 1.
     */
    public void openGivingTips()
    {
        GivingTipsActivity.launch(this, doctorDelivery, interrogationInfo,
                                  interrogationInfo == null ? "" : interrogationInfo.getId(),
                                  1);
    }

    /**
     * Ignores null or empty messages. Other messages are shown through runOnUiThread.
     */
    @Override
    public void showErrorMessage(String message)
    {
        if (!TextUtils.isEmpty(message))
        {
            runOnUiThread(() -> showToast(message));
        }
    }

    /**
     * Fills in defaults before showing the tips. A null result gives remainAskTime 0 and status
     * -1. A result with a null status keeps its remaining count but uses -1.
     */
    @Override
    public void onLatestInterrogationLoaded(JKIMLatestInterrogation interrogation)
    {
        int conStatus = -1;
        int remainAskTime;
        if (interrogation != null)
        {
            remainAskTime = interrogation.getRemainAskTime();
            if (interrogation.getConStatus() != null)
            {
                conStatus = interrogation.getConStatus();
            }
        }
        else
        {
            remainAskTime = 0;
        }
        showVisitTips(true, remainAskTime, conStatus);
    }

    /**
     * Opens payment for the order, adding the conversation's target doctor id and the constant 3.
     */
    @Override
    public void goToPay(String orderId, String disease, String cause)
    {
        PayActivity.startPayActivity(mActivity, orderId, disease, conversation.getTargetId(), cause, 3);
    }

    /**
     * After the default handling, actions on messages sent by someone other than the current user
     * open the doctor detail page.
     */
    @Override
    public void onMessageAction(JKIMUIMessage message)
    {
        super.onMessageAction(message);
        if (!IMClient.getInstance().isCurrentUser(message.getMessage().getFromMid()))
        {
            sendDoctorDelivery();
        }
    }

    @Override
    public void onRecommendDoctorsLoaded(RecommendDoctorList data)
    {
        // Hands the loaded recommendation list to handleRecommendedDoctors, which also finishes
        // the chat.
        handleRecommendedDoctors(data);
    }

    /**
     * Only stores the new info. The status and window state are not reapplied until
     * onStatusApplied runs again.
     */
    @Override
    public void onInterrogationInfoLoaded(InterrogationInfo data)
    {
        interrogationInfo = data;
    }

    /**
     * Only canContinue equal to 1 offers the purchase; null data or any other value opens the
     * doctor detail. The hint renders the round fee through formatFenAsYuan and the round count as
     * HTML. Confirming dismisses the dialog and submits a question with askId and the parent
     * department id.
     */
    @Override
    public void onContinueAskChecked(String askId, ContinueAskCheckResponse data)
    {
        if (data == null || data.getCanContinue() != 1)
        {
            sendDoctorDelivery();
        }
        else
        {
            String hint = String.format("确认购买限次问诊服务<br> <font color='#1E9BFF'>¥ %s/%s回合</font>？",
                                        FormatUtils.formatFenAsYuan(data.getAskRoundFee()),
                                        data.getAskRound());
            Spanned hintSpan = Html.fromHtml(hint);
            MiConfirmDialog continueAskDialog = new MiConfirmDialog(this, hintSpan, "取消", "购买服务")
            {
                @Override
                public void onConfirm(Dialog dialog)
                {
                    dialog.dismiss();
                    presenter.submitQuestion(askId, data.getParentDepartmentId());
                }
            };
            continueAskDialog.show();
        }
    }

    @Override
    public InterrogationPresenter getPresenter()
    {
        // This builds a new presenter on every call. onMessageClick casts the presenter to
        // InterrogationPresenter, so the types must stay in step.
        return new InterrogationPresenter(this);
    }

    /**
     * The value is only stored. It reaches dialogs built after it arrives, not one that is already
     * open.
     */
    @Override
    public void onMindSwitchLoaded(Boolean enabled)
    {
        appraiseEnabled = enabled;
    }

    /**
     * A failed continue-ask check falls back to the doctor detail page, the same result as a
     * refused check.
     */
    @Override
    public void onContinueAskFailed()
    {
        sendDoctorDelivery();
    }

    /**
     * Shows a short toast using the application context from ContextManager.
     */
    @Override
    public void showTip(String message)
    {
        ToastUtils.showShort(ContextManager.getContext(), message);
    }

    /**
     * Messages without an inner message are ignored. The router gets the first chance. A system
     * message only acts when its subtype is the continue-ask one. Any other content goes to scale
     * handling, with the presenter's subscriptions and this activity as the answer callback.
     */
    @Override
    public void onMessageClick(JKIMUIMessage message)
    {
        super.onMessageClick(message);
        JKIMMessage realMessage = message.getMessage();
        if (realMessage == null)
        {
            return;
        }
        // 先交给通用路由处理，已处理则不再继续
        if (ImMessageRouter.handleImMessage(mActivity, realMessage, conversation.getTargetId(),
                                            isConsultActive()))
        {
            return;
        }

        JKIMMessageContent content = realMessage.getMessageContent();
        if (content instanceof JKIMSystemMessage)
        {
            JKIMSystemMessage systemMessage = (JKIMSystemMessage) content;
            JKIMMessageExt messageExt = JKIMUtil.parseMessageExt(content);
            // 继续提问
            if (TextUtils.equals(systemMessage.getSubType(), "JK:PATIENTCONTINUECREATEASK"))
            {
                // The ask id parsed from the message extension is used. When it is empty,
                // continueAsk falls back to the extraction title.
                continueAsk(messageExt.getAskId());
            }
        } else
        {
            // 处理量表
            ImMessageRouter.handleScaleMessage(((InterrogationPresenter) presenter).subscriptions, mActivity, realMessage, false, isConsultActive(), conversation.getTargetId(), this);
        }
    }

    /**
     * Forwards status updates to the presenter through the same sendMessage call as onMessage,
     * without calling super.
     */
    @Override
    public void onMessageStatus(JKIMMessage message)
    {
        presenter.sendMessage(message);

    }

    /**
     * Returns quietly when the chat view or its layout manager is missing. Otherwise it jumps to
     * position 0 with no offset.
     */
    private void scrollChatToTop()
    {
        if (mChatView == null)
        {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mChatView.getLayoutManager();
        if (layoutManager == null)
        {
            return;
        }
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void onQuestionSubmitted(String name)
    {

    }

    /**
     * Created with the activity and given to the input view in initViews. bindViews passes
     * attachView to the driver only while it is visible, and null otherwise.
     */
    private InputBinder operationListener = new InputBinder()
    {
        @Override
        public void reset()
        {
            scrollChatToTop();
        }

        @Override
        public void bindInput(EditText inputView, View emojiView)
        {
            keyboardLL.getKeyBoardDriver().showKeyboard(inputView, emojiView);
        }

        @Override
        public void bindViews(View emojiIv, View attachView)
        {
            keyboardLL.getKeyBoardDriver().switchPanel(emojiIv, attachView.getVisibility() != View.VISIBLE
                                                                ? null
                                                                : attachView);
        }
    };

    /**
     * Stores the answer, code and tag for onActivityResult. A later answer overwrites an earlier
     * one.
     */
    @Override
    public void onScaleAnswered(DiseaseScaleAnswerBase base, String recordCode, String recordTag)
    {
        this.diseaseScaleAnswerBase = base;
        this.recordTag = recordTag;
        this.recordCode = recordCode;
    }

    /**
     * Calls super first. When the patient info result arrives, it tracks the stored scale answer
     * with that record's id, age view, name and sex.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PATIENT_INFO && resultCode == RESULT_OK && data != null)
        {
            PatientRecord record = data.getParcelableExtra("PATIENT_INFO");
            if (record != null)
            {
                ImMessageRouter.trackScaleAnswer(diseaseScaleAnswerBase, recordCode, record.getId(),
                                                 record.getAgeView(), record.getName(),
                                                 record.getSex(), recordTag);
            }
        }
    }
}
