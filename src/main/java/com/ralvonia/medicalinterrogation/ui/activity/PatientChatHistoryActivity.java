/*
 * Shows the message history of one consultation, with a loading, empty and no-network overlay and
 * bottom buttons to rate the doctor or open the doctor's page. requestHistory first makes sure
 * startTime and endTime are known, fetching the consultation detail by askId when either is not
 * positive, and then requests a page of up to 100 messages. Server records become JKIMMessage
 * objects on a computation thread and come back on the main thread, where page 1 fills the list
 * and later pages go to the refresh handler. Scale answers from the callback are stored for use
 * when a patient record returns under request code 1.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMMessageContentWrap;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.obnolix.bean.JKIMServiceMsg;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioMessage;
import com.ralvonia.obnolix.ui.activity.JKIMChatHistoryActivityEx;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswerBase;
import com.ralvonia.medicalinterrogation.entity.MiAskDetail;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.view.MiSearchProgressBarView;
import com.ralvonia.ui.window.ProgressBarView;

import app.util.ScreenUtils;

import com.google.gson.JsonSyntaxException;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.im.dispatch.IMClient;
import app.im.dispatch.MessageContentCodec;
import app.chat.helper.ImPrefs;
import app.interrogation.presenter.InterrogationPresenter;
import app.analytics.ImMessageRouter;
import app.analytics.AnalyticsEvents;
import app.im.util.MessageUtil;
import app.im.util.PreferenceStore;
import app.account.AccountService;
import app.medical.net.ApiProvider;
import app.net.api2.ApiFactory;
import app.interrogation.nav.ChatNavigator;
import app.core.medical.record.PatientRecordLoader;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientChatHistoryActivity extends JKIMChatHistoryActivityEx implements ProgressBarView.RepeatLoadDataListener, ImMessageRouter.ScaleAnswerCallback {

    /**
     * Intent extra keys written by start and read back in initData and initSearchProgressBar.
     */
    public static final String EXTRA_ASK_ID = "askId";
    public static final String EXTRA_EVALUATE_STATUS = "evaluateStatus";

    /**
     * Overlay placed over the content with a 45dp top and 50dp bottom margin; it shows the
     * loading, empty and no-network states only for the first page.
     */
    public MiSearchProgressBarView searchProgressBar;

    /**
     * Created in initData and unsubscribed in onDestroy; requestHistory adds each history request
     * to it without a null check.
     */
    private CompositeSubscription subscriptions;
    private String askId;
    /**
     * Compared with EVALUATE_STATUS in initBottomButtons to decide whether the rate button is
     * visible.
     */
    private String evaluateStatus; //评价状态

    /**
     * Last answer reported through onScaleAnswered; it stays null until then and is passed to
     * trackScaleAnswer in onActivityResult.
     */
    private DiseaseScaleAnswerBase scaleAnswer;
    private String scaleAnswerKey;
    private String scaleAnswerValue;

    /**
     * Called from initViews before the base initViews. It adds the overlay, registers this
     * activity for retry clicks, and then reads the evaluation status, which initBottomButtons
     * needs.
     */
    private void initSearchProgressBar() {
        searchProgressBar = new MiSearchProgressBarView(mActivity);
        searchProgressBar.setClickable(false);
        searchProgressBar.setEnabled(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Converts the dp margins to pixels for this screen, so a 45dp strip at the top and a 50dp
        // strip at the bottom stay uncovered by the overlay.
        layoutParams.topMargin = ScreenUtils.dpToPx(this, 45);
        layoutParams.bottomMargin = ScreenUtils.dpToPx(this, 50);
        addContentView(searchProgressBar, layoutParams);
        searchProgressBar.setRepeatLoadDataListener(this);

        evaluateStatus = getIntent().getStringExtra(EXTRA_EVALUATE_STATUS);
        //底部问专家、评价医生栏目初始化
        initBottomButtons();
    }

    /**
     * Records with t == 1 carry a JSON content wrapper that is parsed with the codec's Gson.
     * Records with t == 2 carry an object name and raw content that are decoded directly. Records
     * with any other t are dropped. Each message is inserted at index 0, so the result is in
     * reverse server order, and a null input gives an empty list.
     */
    private List<JKIMMessage> convertServiceMessages(List<JKIMServiceMsg> serviceMsgs) {
        List<JKIMMessage> JKIMMessages = new ArrayList<>();

        if (serviceMsgs != null) {
            for (JKIMServiceMsg serviceMsg : serviceMsgs) {
                if (1 == serviceMsg.getT()) {
                    JKIMMessage JKIMMessage = new JKIMMessage();
                    JKIMMessage.setMsgId(serviceMsg.getId());
                    JKIMMessage.setFromMid(serviceMsg.getFromId());
                    JKIMMessage.setToMid(serviceMsg.getToId());
                    JKIMMessage.setRecvTime(serviceMsg.getRecvTime());
                    JKIMMessage.setClientTime(serviceMsg.getRecvTime());
                    JKIMMessage.setCmd(serviceMsg.getCmd());
                    JKIMMessage.setType(JKIMConversationType.getTypeByVal(serviceMsg.getType()));

                    JKIMMessageContentWrap jkimMessageContentWrap = null;
                    // Empty content leaves the wrapper null, so the message keeps its header
                    // fields but has no content; malformed JSON is only logged and handled the
                    // same way.
                    if (!TextUtils.isEmpty(serviceMsg.getMsgContent())) {
                        try {
                            jkimMessageContentWrap = MessageContentCodec.getInstance().getGson().fromJson(serviceMsg.getMsgContent(), JKIMMessageContentWrap.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    if (jkimMessageContentWrap != null) {
                        MessageContentCodec.getInstance().applyWrap(JKIMMessage, jkimMessageContentWrap);
                        JKIMMessage.setMessageContent(MessageContentCodec.getInstance().decodeContent(jkimMessageContentWrap.getContentObjTag(), jkimMessageContentWrap.getContent()));
                        // The unique id comes from the decoded content, so it is set only when
                        // decoding produced content.
                        if (JKIMMessage.getMessageContent() != null) {
                            JKIMMessage.setUniqueId(JKIMMessage.getMessageContent().getUniqueId());
                        }
                        // Audio loaded from history is flagged as already read.
                        if (JKIMMessage.getMessageContent() instanceof JKIMAudioMessage) {
                            ((JKIMAudioMessage) JKIMMessage.getMessageContent()).setRead(true);
                        }
                    }
                    // SENT needs both a sender id equal to the logged-in user and a sender system
                    // equal to this client type. Anything else is RECEIVED, including messages
                    // from the same user on another client type.
                    if (TextUtils.equals(IMClient.getInstance().getLoginUserId(), JKIMMessage.getSender()) && JKIMMessage.getSenderSystem() == IMClient.getInstance().getClientType()) {
                        JKIMMessage.setState(JKIMSendState.SENT);
                    } else {
                        JKIMMessage.setState(JKIMSendState.RECEIVED);
                    }
                    // Inserting at 0 reverses the order: server records A, B, C come out as C, B,
                    // A.
                    JKIMMessages.add(0, JKIMMessage);
                } else if (2 == serviceMsg.getT()) {
                    //私有消息

                    //旧的 ABC: 前缀转为 JKIM:，撤回消息的 msgId 置为 -1
                    String objName = serviceMsg.getObjname();
                    if (objName != null && objName.startsWith("ABC:")) {
                        if (objName.equals("ABC:Recall")) {
                            if (serviceMsg.getContent() != null) {
                                // Worked example: content {"msgId":123,"x":1} becomes
                                // {"msgId":-1,"x":1}, and {"msgId":123} becomes {"msgId":-1}.
                                String bIdStr = "\"msgId\":";
                                int start = serviceMsg.getContent().indexOf(bIdStr);
                                if (start >= 0) {
                                    // The value ends at the next comma, else at the next closing
                                    // brace, else at the end of the string. Only the first
                                    // occurrence of the key is rewritten.
                                    int end = serviceMsg.getContent().indexOf(",", start + bIdStr.length());
                                    if (end < 0) {
                                        end = serviceMsg.getContent().indexOf("}", start + bIdStr.length());
                                    }
                                    if (end < 0) {
                                        end = serviceMsg.getContent().length();
                                    }
                                    serviceMsg.setContent(serviceMsg.getContent().substring(0, start + bIdStr.length()) + "-1" + serviceMsg.getContent().substring(end));
                                }
                            }
                        }
                        // For example, ABC:Recall becomes JKIM:Recall; replace changes every
                        // occurrence of the prefix text, not only the leading one.
                        objName = objName.replace("ABC:", "JKIM:");
                    }

                    // Names that do not start with the old prefix reach the codec unchanged.
                    JKIMMessageContent messageContent = MessageContentCodec.getInstance().decodeContent(objName, serviceMsg.getContent());
                    if (messageContent instanceof JKIMAudioMessage) {
                        ((JKIMAudioMessage) messageContent).setRead(true);
                    }
                    // A private record has no server message id, so msgId is -1. It is marked read
                    // and its timestamp is used for both client time and receive time.
                    JKIMMessage JKIMMessage = com.ralvonia.imlib.core.message.system.JKIMMessage.obtain(serviceMsg.getReceiver(), "", JKIMConversationType.PRIVATE, messageContent);
                    JKIMMessage.setMsgId(-1L);
                    JKIMMessage.setSender(serviceMsg.getSender());
                    JKIMMessage.setReceiver(serviceMsg.getReceiver());
                    JKIMMessage.setIsRead(true);
                    JKIMMessage.setClientTime(serviceMsg.getTimestamp());
                    JKIMMessage.setRecvTime(serviceMsg.getTimestamp());

                    // Runs before the SENT/RECEIVED check below, which reads getSenderSystem.
                    MessageContentCodec.getInstance().fillSystemIds(JKIMMessage);

                    if (TextUtils.equals(IMClient.getInstance().getLoginUserId(), JKIMMessage.getSender()) && JKIMMessage.getSenderSystem() == IMClient.getInstance().getClientType()) {
                        JKIMMessage.setState(JKIMSendState.SENT);
                    } else {
                        JKIMMessage.setState(JKIMSendState.RECEIVED);
                    }
                    JKIMMessages.add(0, JKIMMessage);
                }
            }
        }
        return JKIMMessages;
    }

    /**
     * Copies the consultation's times into the inherited fields that fetchChatMessages sends; a
     * null detail leaves them unchanged. It emits a single 0 so the chain continues either way.
     */
    private Observable<Integer> applyAskDetail(MiAskDetail askDetail) {
        if (askDetail != null) {
            startTime = askDetail.getStartTime();
            endTime = askDetail.getEndTime();
        }
        return Observable.just(0);
    }

    /**
     * The Integer argument is ignored; the request is built from the inherited startTime, endTime,
     * targetId and pageIndex plus askId. userName is the first non-empty value among nickname,
     * username and login name, with a fixed fallback. When there is no user info the key is left
     * out.
     */
    private Observable<BaseResponse<List<JKIMServiceMsg>>> fetchChatMessages(Integer o) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("startTimestamp", startTime);
        reqMap.put("endTimestamp", endTime);
        reqMap.put("targetId", targetId);
        reqMap.put("askId", askId);
        reqMap.put("pageNo", pageIndex);
        // The page size is fixed at 100 messages per request, whatever the page number.
        reqMap.put("pageSize", 100);
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                reqMap.put("userName", userInfo.getNickname());
            } else if (!TextUtils.isEmpty(userInfo.getUsername())) {
                reqMap.put("userName", userInfo.getUsername());
            } else if (!TextUtils.isEmpty(userInfo.getLoginname())) {
                reqMap.put("userName", userInfo.getLoginname());
            } else {
                reqMap.put("userName", "User123");
            }
        }
        return ApiFactory.getMessageHistoryApi().getMsgHistory(PreferenceStore.getInstance().getAuthToken(), reqMap);
    }

    private void onAppraiseClick(View view) {
        openAppraise();
    }

    private void onAskDoctorClick(View view) {
        openDoctorDetail();
    }

    /**
     * The bottom bar is always shown. The rate button is hidden only when evaluateStatus equals
     * EVALUATE_STATUS; for example, null or "1" keeps it visible, and calling equals on the
     * constant means null cannot throw.
     */
    private void initBottomButtons() {
        btnBottomLL.setVisibility(View.VISIBLE);
        appraiseDoctorTV.setVisibility(EVALUATE_STATUS.equals(evaluateStatus) ? View.GONE : View.VISIBLE);
        appraiseDoctorTV.setOnClickListener(v -> onAppraiseClick(v));
        tvAskDoctor.setOnClickListener(v -> onAskDoctorClick(v));
    }

    /**
     * Returns without starting anything when ImPrefs has no user info. The other extras use plain
     * string keys instead of the EXTRA_ constants.
     */
    public static void start(Context context, String targetId, String targetName, String historyPatientId, String historyPatientName, String askId, String evaluateStatus, long startTime, long endTime) {
        if (ImPrefs.getInstance(context).getUserInfo() == null) {
            return;
        }
        Intent intent = new Intent(context, PatientChatHistoryActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetName", targetName);
        intent.putExtra("historyPatientId", historyPatientId);
        intent.putExtra("historyPatientName", historyPatientName);
        intent.putExtra(EXTRA_EVALUATE_STATUS, evaluateStatus);
        intent.putExtra(EXTRA_ASK_ID, askId);
        intent.putExtra("startTime", startTime);//问诊起始时间
        intent.putExtra("endTime", endTime);//问诊结束时间
        context.startActivity(intent);
    }

    private void openAppraise() {
        AppraiseDoctorActivity.start(this, askId, targetId);
    }

    /**
     * Shared by the ask-doctor button and by avatar clicks; it opens the page of targetId.
     */
    private void openDoctorDetail() {
        DoctorDelivery delivery = new DoctorDelivery();
        delivery.setDoctorId(targetId);
        ChatNavigator.openDoctorDetail(delivery);
    }

    @Override
    public void onAvatarClick(JKIMUIMessage item) {
        // Only avatars on messages not sent by the current user open the doctor page.
        if (!MessageUtil.isSelfSent(item.message)) {
            openDoctorDetail();
        }
    }

    /**
     * After the base preview, the message goes to handleImMessage first. Only if that reports it
     * unhandled is it tried as a scale message, with this activity as the ScaleAnswerCallback and
     * the presenter's subscriptions. The cast requires the presenter to be an
     * InterrogationPresenter, or a ClassCastException is thrown.
     */
    @Override
    public void previewImage(JKIMUIMessage item) {
        super.previewImage(item);
        JKIMMessage msg = item.getMessage();
        if (msg == null) return;
        boolean isHandle = ImMessageRouter.handleImMessage(mActivity, msg, targetId, false);
        if (!isHandle) {
            ImMessageRouter.handleScaleMessage(((InterrogationPresenter) presenter).subscriptions, mActivity, msg, false, false, null, this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Must exist before requestHistory runs, because requestHistory adds to it directly.
        subscriptions = new CompositeSubscription();
        askId = getIntent().getStringExtra(EXTRA_ASK_ID);
    }

    @Override
    public void initViews() {
        initSearchProgressBar();
        super.initViews();

        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.Consultation_history_expert_consultation_b, "专家问诊详情页");
        // Makes the status bar translucent over imTitleBarRL, then switches it to light mode and a
        // white color with status bar alpha 0.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, imTitleBarRL);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 with RESULT_OK and non-null data. The chosen record is read
        // from the PATIENT_INFO extra.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            PatientRecord patientRecord = data.getParcelableExtra("PATIENT_INFO");
            if (patientRecord != null) {

                // scaleAnswer and scaleAnswerValue hold whatever onScaleAnswered last stored, and
                // both may still be null if no answer was reported.
                ImMessageRouter.trackScaleAnswer(scaleAnswer, "", patientRecord.getArchiveId(), patientRecord.getAgeView(), patientRecord.getName(), patientRecord.getSex(), scaleAnswerValue);

            }
        }
    }


    /**
     * Status value for which initBottomButtons hides the rate button.
     */
    private static final String EVALUATE_STATUS = "2";

    @Override
    public void onDestroy() {
        // Clears the PatientRecordLoader callback and cancels the pending history subscription, so
        // no result is delivered to this screen afterwards.
        super.onDestroy();
        PatientRecordLoader.getInstance().clearCallback();
        subscriptions.unsubscribe();
    }

    @Override
    public void repeatLoadData() {
        // A retry click on the overlay calls the inherited reloadHistory.
        reloadHistory();
    }

    /**
     * Stores all three values; onActivityResult reads the answer and the value.
     */
    @Override
    public void onScaleAnswered(DiseaseScaleAnswerBase scaleAnswer, String keyModifier, String valueModifier) {
        this.scaleAnswer = scaleAnswer;
        this.scaleAnswerKey = keyModifier;
        this.scaleAnswerValue = valueModifier;
    }

    /**
     * Loads one page. When startTime and endTime are both positive, the chain starts from a
     * constant. Otherwise it first requests the consultation detail, sending askId only if it is
     * non-empty, and stores the times through applyAskDetail. Either way it then calls
     * fetchChatMessages and continues from there.
     */
    @Override
    public void requestHistory() {
        // Only the first page shows the loading overlay; later pages are reported through the
        // refresh layout.
        if (pageIndex == 1) {
            searchProgressBar.startLoading();
        }
        Observable<Integer> record;
        // For example, startTime 0 with a positive endTime still takes the detail request, since
        // both values must be positive to skip it.
        if (startTime > 0 && endTime > 0) {
            record = Observable.just(0);
        } else {
            HashMap<String, String> requestMap = new HashMap<>();
            if (!TextUtils.isEmpty(askId)) {
                requestMap.put("askId", askId);
            }
            record = ApiProvider.getProductApi().getAskDetail(requestMap)
                    .map(ResponseHelper::<MiAskDetail>unwrapBaseResponse)
                    .flatMap(this::applyAskDetail);
        }
        // Unwrapping and conversion run on a computation thread, and results move to the main
        // thread before any view is touched.
        subscriptions.add(record
                .flatMap(this::fetchChatMessages)
                .observeOn(Schedulers.computation())
                .map(ResponseHelper::<List<JKIMServiceMsg>>unwrapBaseResponse)
                .map(this::convertServiceMessages)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<List<JKIMMessage>>() {
                    // A failure on the first page shows the no-network overlay with retry; a
                    // failure on a later page ends the refresh as unsuccessful.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (pageIndex == 1) {
                            searchProgressBar.noNet();
                        } else {
                            refreshLayout.finishRefresh(false);
                        }


                    }

                    // On page 1, a null or empty list shows the empty state without a retry
                    // button, otherwise the success state; in both cases the list is still passed
                    // to addHistoryMessages. Later pages go to onMessagesRefreshed.
                    @Override
                    public void onNext(List<JKIMMessage> JKIMMessages) {
                        if (pageIndex == 1) {
                            if (JKIMMessages == null || JKIMMessages.isEmpty()) {
                                searchProgressBar.loadEmptyWithoutRepeatBT("暂无聊天记录", R.mipmap.mi_img_no_chat);
                            } else {
                                searchProgressBar.loadSuccess();
                            }
                            addHistoryMessages(JKIMMessages);
                        } else {
                            onMessagesRefreshed(JKIMMessages);
                        }
                    }
                }));
    }
}
