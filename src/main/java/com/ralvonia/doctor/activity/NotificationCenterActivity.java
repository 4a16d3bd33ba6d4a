/*
 * Shows a message center with one summary row per message category, built from locally stored
 * messages and, for a logged-in user, from reminder counts fetched over the network. Each onResume
 * calls initData, which rebuilds the row icons and titles for the current login state and reloads
 * the new-message flags and local message lists. It then either zips a patient-record cache read
 * with the remote reminder call or, when logged out, reads the cache alone. Both paths end in
 * refreshMessageList, which turns those fields into adapter rows. Taps open a screen chosen by the
 * row's title, and long presses offer to delete a category.
 */
package com.ralvonia.doctor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.util.ConstantValue;
import com.app.util.MessageCenterUtil;
import com.app.util.SharedPreferencesUtil;
import com.app.util.StringUtil;
import com.app.util.StringUtils;
import com.app.util.TimeUtil;
import com.data.SpLocalCache;
import com.data.cache.PatientRecordCache;
import com.ralvonia.adapter.MessageCenterAdapter;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.doctor.chat.domain.ChatMessage;
import com.ralvonia.domain.MessageCenter;
import com.ralvonia.domain.MessageCenterBean;
import com.ralvonia.domain.RemindBean;
import com.ralvonia.medicalinterrogation.utils.SensorsDataUtils;
import app.notify.RemindParams;
import com.ralvonia.view.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Registered with ARouter under the given path, so it can be opened by route string as well as
 * through startNotificationCenterActivity; the class is its own click, item-click and long-click
 * listener.
 */
@Route(path = "/doctor/NotificationCenterActivity")
public class NotificationCenterActivity extends BaseActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{

    private ListViewInScrollView messageListView;
    private MessageCenterAdapter adapter;
    /**
     * Rows handed to MessageCenterAdapter. The instance is created once and then cleared and
     * refilled on each refresh, so the list the adapter received on first build is the one that
     * changes.
     */
    private ArrayList<MessageCenterBean> messageCenterBeans;
    /**
     * Local message lists read in initData. Only element 0 of each list feeds a row, and their
     * emptiness decides whether the no-message view is shown.
     */
    private ArrayList healthAskMessages;
    private List<ChatMessage> chatMessages;
    private ArrayList reversedChatMessages;
    private ArrayList systemMessages;
    private ArrayList mallMessages;
    private View backButton;
    private View noNetView;
    private View noMessageView;
    /**
     * Parallel to titles: both arrays have three entries when logged out and eight when logged in.
     * Index i in each is the row that case i of refreshMessageList builds.
     */
    private int[] iconIds;
    private String[] titles;
    /**
     * New-message badges read from SharedPreferences in initData. onItemClick writes false to the
     * matching key before opening that category.
     */
    private boolean hasNewHealthAsk;
    private boolean hasNewSystemMsg;
    private boolean hasNewMallMsg;
    private boolean hasNewFeedBack;
    private ArrayList feedBackMessages;
    /**
     * Reminder buckets filled by subject inside the zip combiner of loadRemindData. They are
     * emptied only through clearRemindLists, so they keep earlier contents when a response is
     * empty.
     */
    private ArrayList<RemindBean> adviceReminds = new ArrayList<>();
    private ArrayList<RemindBean> couponReminds = new ArrayList<>();
    private ArrayList<RemindBean> continueSendReminds = new ArrayList<>();
    private ArrayList<RemindBean> continueSuccessReminds = new ArrayList<>();
    private ArrayList<RemindBean> continueExpiredReminds = new ArrayList<>();
    private ArrayList<RemindBean> continueRejectReminds = new ArrayList<>();
    private ArrayList<RemindBean> healthRecordReminds = new ArrayList<>();
    private ArrayList<RemindBean> mindRefundReminds = new ArrayList<>();
    private ArrayList<RemindBean> askRefundReminds = new ArrayList<>();
    private ArrayList<RemindBean> waitPayReminds = new ArrayList<>();
    private ArrayList<RemindBean> perfectHealthInfoReminds = new ArrayList<>();
    private ArrayList<RemindBean> applyReminds = new ArrayList<>();
    private ArrayList<RemindBean> visitReminds = new ArrayList<>();
    private ArrayList<RemindBean> bbsReminds = new ArrayList<>();
    /**
     * Holds the reminder subscription so onDestroy can stop callbacks that would otherwise touch
     * views after the activity is gone.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Static entry point for opening this screen from any Context.
     */
    public static void startNotificationCenterActivity(Context context) {
        Intent intent = new Intent(context, NotificationCenterActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
        // context such as an Application or Service; an Activity context starts it in the caller's
        // task instead.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void readIntentParams() {
        // The layout is set here, so the findViewById lookups in initView depend on this running
        // before them.
        setContentView(R.layout.activity_notification_center);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.choose_type)).setText("消息中心");
        backButton = findViewById(R.id.btnBack);
        noNetView = findViewById(R.id.rlNoNetBlock);
        // Retry in the no-network block re-runs the whole load, including the remote reminder call
        // when logged in.
        findViewById(R.id.btnReloading).setOnClickListener(view -> initData());
        noMessageView = findViewById(R.id.rl_no_message);
        messageListView = (ListViewInScrollView)findViewById(R.id.lv_message_center);
    }


    /**
     * Only the back button is wired to this listener, in initListeners.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills iconIds and titles before any refresh can index them; initData repeats this on
        // every resume because login state may have changed.
        initIconsAndTitles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes every pending subscription, so a reminder response that arrives
        // late does not refresh views of a destroyed activity.
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * Dispatches on the displayed title text rather than on position, because row positions shift
     * with login state and with which categories have messages.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String title = ((TextView)view.findViewById(R.id.tv_message_title)).getText()
            .toString();
        if ("健康资讯".equals(title)) {
            // Writing false for this key clears the badge on the next refresh, because initData
            // reads the same key into hasNewHealthAsk.
            SharedPreferencesUtil.saveStatusToLocal(this, "newMsgFromHealthAskStatus", false);
            Intent intent = new Intent(this, HealthAskDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("parseDataFromDB", true);
            bundle.putString("type", "health");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if ("我的反馈".equals(title)) {
            // no page is opened for feedback entries
        }
        else if ("药店活动".equals(title)) {
            SharedPreferencesUtil.saveStatusToLocal(this, "mallStatus", false);
            Intent intent = new Intent(this, HealthAskDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("parseDataFromDB", true);
            bundle.putString("type", "mall");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if ("系统消息".equals(title)) {
            SharedPreferencesUtil.saveStatusToLocal(this, "systemMsgStatus", false);
            Intent intent = new Intent(this, HealthAskDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("parseDataFromDB", true);
            bundle.putString("type", "news");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if ("医嘱提醒".equals(title)) {
            startActivity(new Intent(this, AdviceListActivity.class));
        }
        else if ("服务消息".equals(title)) {
            startActivity(new Intent(this, ContinueMsgListActivity.class));
        }
        else if ("优惠提醒".equals(title)) {
            startActivity(new Intent(this, DiscountMsgListActivity.class));
        }
        else if ("活动消息".equals(title)) {
            startActivity(new Intent(this, EventMsgListActivity.class));
        }

        // Reports the click with the title text for every row, including feedback and any title
        // not matched above.
        SensorsDataUtils.sensorsAppMessageCenterB(this, R.string.messagetype_b, title);
    }

    /**
     * Returns true on every path, so the long press is always consumed; only the four local
     * categories produce a confirmation dialog.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        String title = ((TextView)view.findViewById(R.id.tv_message_title)).getText()
            .toString();
        String type = "";
        String message = "";
        // These two titles never appear in titles, so these branches only end the handler early
        // with no dialog.
        if ("医生回复".equals(title)) {
            return true;
        }
        else if ("咨询历史".equals(title)) {
            return true;
        }
        else if ("健康资讯".equals(title)) {
            message = "您确定要删除所有的资讯吗？";
            type = "health";
        }
        // The type strings set here are the keys MessageCenterUtil.deleteMessageCenterDataFromDB
        // receives; "health", "mall" and "news" match the types onItemClick passes to
        // HealthAskDetailsActivity.
        if ("我的反馈".equals(title)) {
            message = "您确定要删除所有的反馈消息吗？";
            type = "feedback";
        }
        if ("系统消息".equals(title)) {
            message = "您确定要删除所有的系统消息吗？";
            type = "news";
        }
        if ("药店活动".equals(title)) {
            message = "您确定要删除所有的活动消息吗？";
            type = "mall";
        }

        // message stays empty for any unlisted title, which is how those rows skip the dialog.
        if (!StringUtils.isEmpty(message)) {
            showConfirmDialog(view, message, type);
        }

        // Returning true consumes the long press for every title, including those that get no
        // dialog.
        return true;
    }

    @Override
    protected void loadData2() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so deletions or reads made in the opened detail
        // screens are reflected here.
        initData();
    }

    @Override
    protected void initListeners() {
        // Runs after initView has assigned these views; calling it earlier would hit null fields.
        backButton.setOnClickListener(this);
        messageListView.setOnItemClickListener(this);
        messageListView.setOnItemLongClickListener(this);
    }

    /**
     * Builds a custom two-button dialog. The confirm button deletes every stored message of the
     * given type and then reloads the list.
     */
    private void showConfirmDialog(View view, String message,
                                   final String type) {
        final Dialog dialog = new Dialog(this,
            R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_layout2);
        TextView tvContent = (TextView)dialog
            .findViewById(R.id.tv_content);
        tvContent.setText(message);
        dialog.show();
        // Despite its id, make_sure is the button that only dismisses the dialog; make_sure2 below
        // is the one that deletes.
        Button cancelBtn = (Button)dialog.findViewById(R.id.make_sure);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button sureBtn = (Button)dialog.findViewById(R.id.make_sure2);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Deletes the whole category from the local store, then reloads through initData
                // so the rows are rebuilt from what remains.
                MessageCenterUtil.deleteMessageCenterDataFromDB(
                    NotificationCenterActivity.this, type);
                // A null adapter means no refresh has finished yet, so there is nothing on screen
                // to update.
                if (adapter != null) {
                    initData();
                    adapter.notifyDataSetChanged();
                    if (messageCenterBeans == null || messageCenterBeans.size() == 0) {
                        noMessageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Loads every local source first, so whichever refresh path follows reads fresh fields; only
     * the logged-in path also needs the network.
     */
    protected void initData() {
        // Must run before refreshMessageList, whose loop bound and indices come from these arrays.
        initIconsAndTitles();
        hasNewHealthAsk = SharedPreferencesUtil.getStatusFromLocal(this,
            "newMsgFromHealthAskStatus");
        hasNewSystemMsg = SharedPreferencesUtil.getStatusFromLocal(this,
            "systemMsgStatus");
        hasNewMallMsg = SharedPreferencesUtil.getStatusFromLocal(this,
            "mallStatus");
        hasNewFeedBack = SharedPreferencesUtil.getStatusFromLocal(this,
            "feedBackStatus");
        // Each getter returns the current stored contents of one category; chatMessages is
        // filtered later in loadChatMessages.
        healthAskMessages = MessageCenterUtil.getHealthDataFromDB(this);
        chatMessages = MessageCenterUtil.getDataFromChatDB(this);
        systemMessages = MessageCenterUtil.getSystemDataFromDB(this);
        mallMessages = MessageCenterUtil.getMallDataFromDB(this);
        feedBackMessages = MessageCenterUtil.getFeedBackDataFromDB(this);

        // Logged-in users need both the cache result and the remote reminders before the rows can
        // be built; logged-out users get no reminder rows.
        if (AccountService.getInstance().isLogin()) {
            loadRemindData();
        }
        else {
            // Passing null makes the cache callback call refreshMessageList directly instead of
            // emitting into a zip.
            loadChatMessages(null);
        }
    }


    /**
     * Zips the patient-record cache read with the reminder request, so the list refreshes once,
     * after both have produced a value.
     */
    private void loadRemindData() {
        // runOnUiThread fits the Executor interface, so this scheduler delivers emissions on the
        // main thread, where the combiner and subscriber update views.
        Scheduler mainThread = Schedulers.from(this::runOnUiThread);
        // Wraps the callback-based cache read so it can be zipped. The cache read starts on an io
        // thread, and its emission is moved to the main thread.
        Observable<Object> localChatMsgObservable = Observable.create(new Observable.OnSubscribe<Object>()
        {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                loadChatMessages(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(mainThread);

        // Response is passed through Pretreat.pretreat to get the RemindBean list; only its
        // delivery is moved to the main thread, not its subscription.
        Observable<List<RemindBean>> remindCountObservable = ApiClient.getAdviceMsgApi().remind(
            RemindParams.buildDefault()).map(Pretreat::pretreat).observeOn(mainThread);
        // zip pairs the first item from each source. If either source errors, the error callback
        // runs and no refresh happens.
        Subscription subscription = Observable.zip(localChatMsgObservable,
            remindCountObservable,
            (wxMsgObj, remindBeanList) -> {
                // Buckets are cleared only when the response has entries. An empty response leaves
                // the previous buckets in place, so the reminder rows keep their earlier counts.
                if (!remindBeanList.isEmpty()) {
                    // Clearing before the loop keeps a bean from being counted twice across
                    // successive resumes.
                    clearRemindLists();
                    for (RemindBean remindBean : remindBeanList) {
                        // Each bean goes into at most one bucket by its subject. Coupon and apply
                        // subjects each map four constants into one bucket, and unmatched subjects
                        // are dropped.
                        if (ConstantValue.GETUI_SUBJECT_TYPE_DOCTOR_ADVICE_REMIND.equals(remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                adviceReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_COUPON_ASK_INCOME_REMIND.equals(
                            remindBean.getSubject()) || ConstantValue.GETUI_SUBJECT_TYPE_COUPON_ASK_OUTDATE_REMIND.equals(
                            remindBean.getSubject()) || ConstantValue.GETUI_SUBJECT_TYPE_COUPON_SHOP_INCOME_REMIND.equals(
                            remindBean.getSubject()) || ConstantValue.GETUI_SUBJECT_TYPE_COUPON_SHOP_OUTDATE_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                couponReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_CONTINUE_SEND_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                continueSendReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_CONTINUE_SUCCESS_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                continueSuccessReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_CONTINUE_EXPIRED_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                continueExpiredReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_CONTINUE_REJECT_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                continueRejectReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_HEALTH_RECORD_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                healthRecordReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_MIND_REFUND_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                mindRefundReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_ASK_REFUND_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                askRefundReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_WAIT_PAY_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                waitPayReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_PREFECT_HEALTH_INFO_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                perfectHealthInfoReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_APPLY_COMMIT_REMIND.equals(
                            remindBean.getSubject()) || ConstantValue.GETUI_SUBJECT_TYPE_APPLY_EXPIRED_REMIND.equals(
                            remindBean.getSubject()) || ConstantValue.GETUI_SUBJECT_TYPE_APPLY_REJECT_REMIND.equals(
                            remindBean.getSubject()) || ConstantValue.GETUI_SUBJECT_TYPE_APPLY_SUCCESS_REMIND.equals(
                            remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                applyReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_VISIT_REMIND.equals(remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                visitReminds,
                                remindBean.getSubject());
                        }
                        else if (ConstantValue.GETUI_SUBJECT_TYPE_BBS_REMIND.equals(remindBean.getSubject())) {
                            addRemindIfPresent(remindBean,
                                bbsReminds,
                                remindBean.getSubject());
                        }
                    }
                }
                // The combined value is unused; the subscriber below reads the bucket fields
                // directly.
                return null;
            }).subscribe(result -> {
            // Builds rows from every field set during this load, then hides the no-network block
            // left from any earlier failure.
            refreshMessageList();
            noNetView.setVisibility(View.GONE);
        }, throwable -> {
            // On a network or pretreat error, the rows are not rebuilt and the retry block is
            // shown; the local lists loaded in initData stay unrendered until a later load
            // succeeds.
            noNetView.setVisibility(View.VISIBLE);
            LogUtils.e(LogUtils.Type.NETWORK_LOG, throwable);
        });
        // Tracked so onDestroy can cancel it.
        subscriptions.add(subscription);

    }

    /**
     * Empties all fourteen buckets; called only from the combiner, before a non-empty response is
     * sorted.
     */
    private void clearRemindLists() {
        adviceReminds.clear();
        couponReminds.clear();
        continueSendReminds.clear();
        continueSuccessReminds.clear();
        continueExpiredReminds.clear();
        continueRejectReminds.clear();
        healthRecordReminds.clear();
        mindRefundReminds.clear();
        askRefundReminds.clear();
        waitPayReminds.clear();
        perfectHealthInfoReminds.clear();
        applyReminds.clear();
        visitReminds.clear();
        bbsReminds.clear();
    }

    /**
     * Rebuilds every row from the current fields. Cases 0 to 3 add a row only when their source
     * has a message, while cases 4 to 7 always add one when logged in.
     */
    private void refreshMessageList() {
        if (chatMessages != null && chatMessages.size() > 0) {
            reversedChatMessages = new ArrayList();
            for (int i = chatMessages.size() - 1; i >= 0; i--) {
                reversedChatMessages.add(chatMessages.get(i));
            }
        }
        // Reuses the existing list object instead of assigning a new one.
        if (messageCenterBeans != null) {
            messageCenterBeans.clear();
        }
        else {
            messageCenterBeans = new ArrayList<>();
        }
        // Index i has a different meaning per login state: logged out, 0 to 2 are health, system
        // and mall; logged in, 0 to 7 are health, feedback, system, mall, advice, service, coupon
        // and events.
        for (int i = 0; i < iconIds.length; i++) {
            MessageCenterBean messageCenterBean = null;
            switch (i) {
                // The summary shows element 0 of the list, with its time formatted by TimeUtil and
                // its content as the preview.
                case 0:
                    if (healthAskMessages != null && healthAskMessages.size() > 0) {
                        MessageCenter messageCenter = (MessageCenter)healthAskMessages.get(0);
                        String timeStr = TimeUtil.getDateForMessage(messageCenter.getTime());
                        messageCenterBean = buildMessageBean(0,
                            hasNewHealthAsk,
                            timeStr,
                            messageCenter.getContent());
                    }
                    break;
                // Logged in, slot 1 is feedback and previews the reply text; logged out, slot 1 is
                // system messages.
                case 1:
                    if (AccountService.getInstance().isLogin()) {
                        if (feedBackMessages != null && feedBackMessages.size() > 0) {
                            MessageCenter messageCenter = (MessageCenter)feedBackMessages.get(0);
                            String timeStr = TimeUtil.getDateForMessage(messageCenter.getTime());
                            messageCenterBean = buildMessageBean(1,
                                hasNewFeedBack,
                                timeStr,
                                messageCenter.getReplyComment());
                        }
                    }
                    else {
                        if (systemMessages != null && systemMessages.size() > 0) {
                            MessageCenter messageCenter = (MessageCenter)systemMessages.get(0);
                            String timeStr = TimeUtil.getDateForMessage(messageCenter.getTime());
                            messageCenterBean = buildMessageBean(1,
                                hasNewSystemMsg,
                                timeStr,
                                messageCenter.getContent());
                        }
                    }
                    break;
                // Slot 2 is system messages when logged in and mall messages when logged out.
                case 2:
                    if (AccountService.getInstance().isLogin()) {
                        if (systemMessages != null && systemMessages.size() > 0) {
                            MessageCenter messageCenter = (MessageCenter)systemMessages.get(0);
                            String timeStr = TimeUtil.getDateForMessage(messageCenter.getTime());
                            messageCenterBean = buildMessageBean(2,
                                hasNewSystemMsg,
                                timeStr,
                                messageCenter.getContent());
                        }

                    }
                    else {
                        if (mallMessages != null && mallMessages.size() > 0) {
                            MessageCenter messageCenter = (MessageCenter)mallMessages.get(0);
                            String timeStr = TimeUtil.getDateForMessage(messageCenter.getTime());
                            messageCenterBean = buildMessageBean(2,
                                hasNewMallMsg,
                                timeStr,
                                messageCenter.getContent());
                        }
                    }
                    break;
                // Logged out, iconIds has only three entries, so this case and later ones are
                // never reached; the login checks here guard the rows anyway.
                case 3:
                    if (AccountService.getInstance().isLogin()) {
                        if (mallMessages != null && mallMessages.size() > 0) {
                            MessageCenter messageCenter = (MessageCenter)mallMessages.get(0);
                            String timeStr = TimeUtil.getDateForMessage(messageCenter.getTime());
                            messageCenterBean = buildMessageBean(3,
                                hasNewMallMsg,
                                timeStr,
                                messageCenter.getContent());
                        }

                    }
                    break;
                // Advice reminders: sums positive counts and takes the largest effective time. For
                // example, beans with count 2 and time 900 and count 3 and time 1200 give
                // totalCount 5, a badge, and maxTime 1200.
                case 4:
                    if (AccountService.getInstance().isLogin()) {
                        int totalCount = 0;
                        long maxTime = 0;
                        String contentTime = "";
                        boolean hasNewRemind;
                        if (adviceReminds != null && adviceReminds.size() > 0) {
                            for (RemindBean bean : adviceReminds) {
                                // Zero or negative counts are skipped, so they never lower the
                                // total.
                                if (bean.getCount() > 0) {
                                    totalCount += bean.getCount();
                                }
                                // Empty times are skipped; maxTime starts at 0, so only positive
                                // times can be chosen.
                                if (!TextUtils.isEmpty(bean.getMaxEffictiveTime()) && Long.parseLong(bean.getMaxEffictiveTime()) > maxTime) {
                                    maxTime = Long.parseLong(bean.getMaxEffictiveTime());
                                }
                            }
                            // The badge depends only on the summed count, not on the time.
                            hasNewRemind = totalCount > 0;
                            // The newest time is formatted and persisted under a per-row key, so a
                            // later response without times can still show it.
                            if (maxTime > 0) {
                                try {
                                    contentTime = TimeUtil.getDateForMessage(maxTime);
                                    SharedPreferencesUtil.setRemindMaxEffictiveTime(String.valueOf(maxTime),
                                        "MAXEFFICTIVETIME_ADVICEREMIND");
                                }
                                catch (Exception e) {
                                }

                            }
                        }
                        else {
                            hasNewRemind = false;
                        }
                        // Falls back to the last persisted time when no bean carried one, or when
                        // formatting failed; with nothing stored, the row shows no time.
                        if (TextUtils.isEmpty(contentTime)) {
                            String spMaxTime = SharedPreferencesUtil.getRemindMaxEffictiveTime(
                                "MAXEFFICTIVETIME_ADVICEREMIND");
                            if (!TextUtils.isEmpty(spMaxTime)) {
                                try {
                                    contentTime = TimeUtil.getDateForMessage(Long.parseLong(spMaxTime));
                                }
                                catch (Exception e) {
                                }
                            }

                        }
                        // Reminder rows carry no preview text, only the badge and time.
                        messageCenterBean = buildMessageBean(4, hasNewRemind, contentTime, "");
                    }
                    break;
                case 5:
                    if (AccountService.getInstance().isLogin()) {
                        int totalCount = 0;
                        long maxTime = 0;
                        String contentTime = "";
                        boolean hasNewRemind;
                        // The service row aggregates twelve buckets in the same way as the advice
                        // row, with its own persisted key.
                        List<RemindBean> remindBeans = new ArrayList<>();
                        remindBeans.addAll(continueSendReminds);
                        remindBeans.addAll(continueSuccessReminds);
                        remindBeans.addAll(continueExpiredReminds);
                        remindBeans.addAll(continueRejectReminds);
                        remindBeans.addAll(healthRecordReminds);
                        remindBeans.addAll(mindRefundReminds);
                        remindBeans.addAll(askRefundReminds);
                        remindBeans.addAll(waitPayReminds);
                        remindBeans.addAll(perfectHealthInfoReminds);
                        remindBeans.addAll(applyReminds);
                        remindBeans.addAll(visitReminds);
                        remindBeans.addAll(bbsReminds);
                        // An empty merge means no service reminders this load, so there is no
                        // badge; the time may still come from storage.
                        if (remindBeans.size() > 0) {
                            for (RemindBean bean : remindBeans) {
                                if (bean.getCount() > 0) {
                                    totalCount += bean.getCount();
                                }
                                if (!TextUtils.isEmpty(bean.getMaxEffictiveTime()) && Long.parseLong(bean.getMaxEffictiveTime()) > maxTime) {
                                    maxTime = Long.parseLong(bean.getMaxEffictiveTime());
                                }
                            }
                            hasNewRemind = totalCount > 0;
                            if (maxTime > 0) {
                                try {
                                    contentTime = TimeUtil.getDateForMessage(maxTime);
                                    SharedPreferencesUtil.setRemindMaxEffictiveTime(String.valueOf(maxTime),
                                        "MAXEFFICTIVETIME_SERVICEMIND");
                                }
                                catch (Exception e) {
                                }

                            }
                        }
                        else {
                            hasNewRemind = false;
                        }
                        if (TextUtils.isEmpty(contentTime)) {
                            String spMaxTime = SharedPreferencesUtil.getRemindMaxEffictiveTime(
                                "MAXEFFICTIVETIME_SERVICEMIND");
                            if (!TextUtils.isEmpty(spMaxTime)) {
                                try {
                                    contentTime = TimeUtil.getDateForMessage(Long.parseLong(spMaxTime));
                                }
                                catch (Exception e) {
                                }
                            }
                        }
                        messageCenterBean = buildMessageBean(5, hasNewRemind, contentTime, "");
                    }
                    break;
                case 6:
                    if (AccountService.getInstance().isLogin()) {
                        int totalCount = 0;
                        long maxTime = 0;
                        String contentTime = "";
                        boolean hasNewRemind;
                        // Coupon reminders, aggregated like the advice row under the coupon key.
                        if (couponReminds != null && couponReminds.size() > 0) {
                            for (RemindBean bean : couponReminds) {
                                if (bean.getCount() > 0) {
                                    totalCount += bean.getCount();
                                }
                                if (!TextUtils.isEmpty(bean.getMaxEffictiveTime()) && Long.parseLong(bean.getMaxEffictiveTime()) > maxTime) {
                                    maxTime = Long.parseLong(bean.getMaxEffictiveTime());
                                }
                            }
                            hasNewRemind = totalCount > 0;
                            if (maxTime > 0) {
                                try {
                                    contentTime = TimeUtil.getDateForMessage(maxTime);
                                    SharedPreferencesUtil.setRemindMaxEffictiveTime(String.valueOf(maxTime),
                                        "MAXEFFICTIVETIME_COUPONREMIND");
                                }
                                catch (Exception e) {
                                }

                            }
                        }
                        else {
                            hasNewRemind = false;
                        }

                        if (TextUtils.isEmpty(contentTime)) {
                            String spMaxTime = SharedPreferencesUtil.getRemindMaxEffictiveTime(
                                "MAXEFFICTIVETIME_COUPONREMIND");
                            if (!TextUtils.isEmpty(spMaxTime)) {
                                try {
                                    contentTime = TimeUtil.getDateForMessage(Long.parseLong(spMaxTime));
                                }
                                catch (Exception e) {
                                }
                            }
                        }
                        messageCenterBean = buildMessageBean(6, hasNewRemind, contentTime, "");
                    }
                    break;
                // The events row is always added when logged in, without badge, time or preview.
                case 7:
                    if (AccountService.getInstance().isLogin()) {
                        messageCenterBean = buildMessageBean(7, false, "", "");
                    }
                    break;

            }
            // Null means the category had nothing to show, so no row is added and later rows move
            // up.
            if (messageCenterBean != null) {
                messageCenterBeans.add(messageCenterBean);
            }
        }
        // chatMessages is counted here, though no row shows it, so a non-empty chat list alone
        // hides the empty view.
        if ((healthAskMessages != null && healthAskMessages.size() != 0) || (chatMessages != null && chatMessages.size() != 0) || (feedBackMessages != null && feedBackMessages.size() != 0) || (systemMessages != null && systemMessages.size() != 0) || (mallMessages != null && mallMessages.size() != 0)) {
            this.noMessageView.setVisibility(View.GONE);
        }
        else {
            // When logged in, the empty view is hidden regardless, since rows 4 to 7 are always
            // built.
            if (AccountService.getInstance().isLogin()) {
                noMessageView.setVisibility(View.GONE);
            }
            else {
                noMessageView.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is created on the first refresh only; later refreshes notify it because
        // messageCenterBeans was refilled in place.
        if (adapter == null) {
            adapter = new MessageCenterAdapter(this, messageCenterBeans);
            messageListView.setAdapter(adapter);
        }
        else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the parallel arrays that buildMessageBean indexes; entry order must match the cases in
     * refreshMessageList and the titles matched in the click handlers.
     */
    private void initIconsAndTitles() {
        if (!AccountService.getInstance().isLogin()) {
            iconIds = new int[]{R.drawable.health_ask,
                R.drawable.system_message_icon,
                R.drawable.mall_activity_icon};
            titles = new String[]{"健康资讯", "系统消息", "药店活动"};
        }
        else {
            iconIds = new int[]{R.drawable.health_ask,
                R.drawable.feed_back_icon,
                R.drawable.system_message_icon,
                R.drawable.mall_activity_icon,
                R.drawable.icon_msg_advice,
                R.drawable.icon_msg_service,
                R.drawable.icon_msg_discount,
                R.drawable.icon_msg_events};
            titles = new String[]{"健康资讯",
                "我的反馈",
                "系统消息",
                "药店活动",
                "医嘱提醒",
                "服务消息",
                "优惠提醒",
                "活动消息"};
        }
    }

    @Override
    protected void showNetworkError() {
    }


    /**
     * Reads iconIds and titles at index, which must be below their shared length;
     * refreshMessageList keeps it so by looping to iconIds.length.
     */
    private MessageCenterBean buildMessageBean(int index, boolean isNewMessage,
                                               String contentTime, String content) {
        MessageCenterBean adviceMessageCenterBean = new MessageCenterBean();
        adviceMessageCenterBean.setIconId(iconIds[index]);
        adviceMessageCenterBean.setTitle(titles[index]);
        adviceMessageCenterBean.setContent(content);
        adviceMessageCenterBean.setIsNewMsg(isNewMessage);
        adviceMessageCenterBean.setTime(contentTime);
        return adviceMessageCenterBean;
    }

    /**
     * Skips null beans so the buckets hold only non-null entries.
     */
    private void addRemindIfPresent(RemindBean remindBean,
                                    List<RemindBean> remindBeanList, String subject) {
        if (remindBean != null) {
            remindBeanList.add(remindBean);
        }
    }

    /**
     * Reads the cached patient record and empties chatMessages unless name, age and sex are all
     * set. It then hands the list to the zip when given a subscriber, or refreshes directly when
     * called with null.
     */
    private void loadChatMessages(final Subscriber<? super Object> subscriber) {
        // Asynchronous cache read; everything after it in this method happens in the callback.
        new SpLocalCache<PatientRecordCache>(PatientRecordCache.class).read(this,
            new SpLocalCache.
                LocalCacheCallBack()
            {

                @Override
                public void readCacheComplete(Object obj) {
                    // chat messages are hidden unless the patient record is complete
                    if (obj != null) {
                        PatientRecordCache patientRecord = (PatientRecordCache)obj;
                        // Any one of the three fields missing is enough to clear the list.
                        if (StringUtil.isEmpty(patientRecord.name)
                            || StringUtil.isEmpty(patientRecord.age)
                            || StringUtil.isEmpty(patientRecord.sex)) {
                            if (chatMessages != null) {
                                chatMessages.clear();
                            }
                        }
                    }
                    else {
                        if (chatMessages != null) {
                            chatMessages.clear();
                        }
                    }
                    // In the zip path, onNext supplies the zip's first value and onCompleted ends
                    // this source; refreshing here as well would build the list twice.
                    if (subscriber != null) {
                        subscriber.onNext(chatMessages);
                        subscriber.onCompleted();
                    }
                    else {
                        // Logged-out path: no reminders are awaited, so the rows are built as soon
                        // as the cache is read.
                        refreshMessageList();
                    }
                }
            });
    }
}
