/*
 * Receives pass-through push messages sent as local broadcasts, turns each JSON payload into a
 * PushMsgBean, stores it and reacts to it in the app. sendLocalPush builds the intent that
 * onReceive accepts, and onReceive drops repeated message ids before handing the payload to
 * handlePayload. handlePayload parses the bean and its send time, inserts it through
 * PushMessageDao when the user is logged in and it is not stored yet, then calls routeMessage.
 * routeMessage reads the page query parameter of the message URL. It either forwards the ids to
 * the matching detail page already in front or shows a ConfirmDialog that navigates there, and
 * marks the message read through markMessageRead.
 */
package com.ralvonia.recevier.getui;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.domain.PushMsgBean;
import com.ralvonia.bralenia.ui.activity.BraleNiaMyAskActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiPrescriptionCnDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionDetailActivity;
import com.ralvonia.prescription.dialog.ConfirmDialog;

import app.util.ActivityManagerUtils;

import app.image.DateUtils;
import app.push.client.UserIdProvider;
import app.db.PushMessageDao;
import app.account.AccountService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * Message ids this receiver instance has already taken; the list only grows and starts empty
     * for each new instance, so duplicates are caught only within one instance.
     */
    private ArrayList<String> receivedIds;
    // 指令
    public final static String CMD_ACTION = "CMD_ACTION";
    // 透传消息指令
    public final static int CMD_PUSH = 1;
    // 应用内消息广播
    public final static String PUSH_LOCAL_RECEIVER = "PUSH_LOCAL_RECEIVER";

    public final String TAG = getClass().getSimpleName();

    public PushDemoReceiver() {
        receivedIds = new ArrayList<>();
    }

    /**
     * Gives the provider's user id when logged in and an empty string otherwise.
     */
    private String getUserId() {
        String userId = "";
        if (AccountService.getInstance2().isLoggedIn()) {
            userId = UserIdProvider.getUserId();
        }
        return userId;
    }

    /**
     * Matches the action that sendLocalPush broadcasts, so a receiver registered with
     * LocalBroadcastManager under this filter gets those intents.
     */
    public static IntentFilter createLocalFilter() {
        return new IntentFilter(PUSH_LOCAL_RECEIVER);
    }

    /**
     * Returns true only when the message was handled here, either by a broadcast to an open detail
     * page or by a shown dialog. It returns false for null, the app in background, a URL not
     * starting with "jiankedoctor", an unknown page, or freeaskdetail while BraleNiaMyAskActivity is
     * already current.
     */
    public static boolean routeMessage(Context context, PushMsgBean pushMsgBean) {
        if (pushMsgBean == null) {
            return false;
        }

        String messageUrl = pushMsgBean.getMessageUrl();
        // The message content doubles as the text shown in the confirm dialogs below.
        String pageName = pushMsgBean.getContent();
        // Nothing is routed while the app is in the background, even when the URL would match a
        // page.
        if (MainApplication.inBackground) {
            return false;
        }

        if (!TextUtils.isEmpty(messageUrl) && messageUrl.startsWith("jiankedoctor")) {
            // Missing keys come back as null and are passed on as null extras; for a query such as
            // page=prescriptiondetail&id=12 the page is "prescriptiondetail", prescriptionId is
            // "12", and code and coupon are null.
            Map<String, String> parameterList = parseQueryParams(messageUrl);
            String page = parameterList.get("page");
            String prescriptionId = parameterList.get("id");
            String prescriptionCode = parameterList.get("code");
            String couponsn = parameterList.get("coupon");
            if ("prescriptiondetail".equals(page)) {
                Activity act = ActivityManagerUtils.getInstance().getCurrentActivity();
                // When the prescription detail page is already in front, it gets the new ids by
                // local broadcast instead of a second copy being opened, and the message is marked
                // read at once.
                if (act instanceof PrescriptionDetailActivity) {
                    Intent intent = new Intent();
                    intent.putExtra("prescriptionId", prescriptionId);
                    intent.putExtra("prescription_code", prescriptionCode);
                    intent.putExtra("EXTRA_COUPONSN", couponsn);
                    intent.setAction("PRESCRIPTION_RECEIVE_PASSED_MSG_ACTION");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    markMessageRead(pushMsgBean);
                } else {
                    // Otherwise a dialog appears over the current activity; only deleteItem opens
                    // the detail route and marks the message read, while onCancelAction does
                    // nothing, so a dismissed message stays unread.
                    new ConfirmDialog(ActivityManagerUtils.getInstance().getCurrentActivity(), pageName, "稍后再看", "马上查看") {
                        @Override
                        public void deleteItem(Dialog dialog) {
                            ARouter.getInstance().build("/medicalinterrogationshell/PrescriptionDetail").withString("prescriptionId", prescriptionId).withString("prescription_code", prescriptionCode).withString("EXTRA_COUPONSN", couponsn).navigation();
                            markMessageRead(pushMsgBean);
                        }

                        @Override
                        public void onCancelAction(Dialog dialog) {
                        }
                    }.show();
                }
                // True is returned as soon as the broadcast is sent or the dialog is shown, not
                // when the user acts on it.
                return true;
            }
            // Same handling as the branch above for the Chinese prescription page, with its own
            // broadcast action and route.
            if ("chineseprescriptiondetail".equals(page)) {
                Activity act = ActivityManagerUtils.getInstance().getCurrentActivity();
                if (act instanceof MiPrescriptionCnDetailActivity) {
                    Intent intent = new Intent();
                    intent.putExtra("prescriptionId", prescriptionId);
                    intent.putExtra("prescription_code", prescriptionCode);
                    intent.putExtra("EXTRA_COUPONSN", couponsn);
                    intent.setAction("CN_PRESCRIPTION_RECEIVE_PASSED_MSG_ACTION");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    markMessageRead(pushMsgBean);
                } else {
                    new ConfirmDialog(ActivityManagerUtils.getInstance().getCurrentActivity(), pageName, "稍后再看", "马上查看") {
                        @Override
                        public void deleteItem(Dialog dialog) {
                            ARouter.getInstance().build("/medicalinterrogationshell/CNPrescriptionDetail").withString("prescriptionId", prescriptionId).withString("prescription_code", prescriptionCode).withString("EXTRA_COUPONSN", couponsn).navigation();
                            markMessageRead(pushMsgBean);
                        }

                        @Override
                        public void onCancelAction(Dialog dialog) {
                        }
                    }.show();
                }
                return true;
            }
            if ("freeaskdetail".equals(page)) {
                Activity act = ActivityManagerUtils.getInstance().getCurrentActivity();
                // Unlike the branches above, when BraleNiaMyAskActivity is already current nothing
                // is sent and the method falls through to return false.
                if (!(act instanceof BraleNiaMyAskActivity)) {
                    new ConfirmDialog(ActivityManagerUtils.getInstance().getCurrentActivity(), pageName, "稍后再看", "马上查看") {
                        @Override
                        public void deleteItem(Dialog dialog) {
                            // The id must parse as a decimal int: "12" launches the ask page with
                            // 12, an empty id does nothing, and a value such as "abc" throws
                            // NumberFormatException, which is printed; in both failing cases the
                            // message stays unread.
                            try {
                                if (!TextUtils.isEmpty(prescriptionId)) {
                                    BraleNiaMyAskActivity.launch(Integer.parseInt(prescriptionId));
                                    markMessageRead(pushMsgBean);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancelAction(Dialog dialog) {
                        }
                    }.show();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expects the payload to be JSON matching PushMsgBean, with a sendTime field in the pattern
     * parsed below.
     */
    private void handlePayload(Context context, String payload, int keyIndex) {
        if (payload == null || payload.isEmpty()) {
            return;
        }
        // Any exception while parsing, including a sendTime not in "yyyy-MM-dd HH:mm:ss", is
        // logged and ends handling, and nothing is stored or routed.
        try {
            PushMsgBean pushMsgBean = new Gson().fromJson(payload, PushMsgBean.class);
            // The send time is kept as epoch milliseconds on the bean; if parseDate yields null,
            // getTime throws and the catch below ends handling.
            Date date = DateUtils.parseDate(pushMsgBean.getSendTime(), "yyyy-MM-dd HH:mm:ss");
            pushMsgBean.setSendTimeStamp(date.getTime());
            // Storage happens only for a logged-in user; routing below runs either way.
            if (AccountService.getInstance2().isLoggedIn()) {
                // 本地没有该消息时才保存并通知刷新
                PushMessageDao.getMessage(pushMsgBean).subscribe(
                        getting -> {
                            if (getting == null) {
                                PushMessageDao.insertMessage(pushMsgBean).subscribe(
                                        inserting -> {
                                            // The new-message broadcast goes out only when the
                                            // insert emits a non-null result, so listeners refresh
                                            // only after an actual insert.
                                            if (inserting != null) {
                                                Intent intent = new Intent();
                                                intent.setAction("BROADCAST_RECEIVED_NEW_MSG_ACTION");
                                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                            }
                                        });
                            }
                        }
                );
            }
            // routeMessage is called right after subscribing, not from inside the lookup or insert
            // callbacks, and its boolean result is not used here.
            routeMessage(context, pushMsgBean);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Collects the query parameters of url into a map, skipping empty keys and null values; for a
     * repeated key, getQueryParameter gives the first value.
     */
    private static Map<String, String> parseQueryParams(String url) {
        Uri uri = Uri.parse(url);
        Map<String, String> result = new HashMap<>();
        try {
            // For an opaque URI, such as a scheme followed by ':' without '//',
            // getQueryParameterNames throws UnsupportedOperationException; it is logged and an
            // empty map is returned, so routeMessage finds no page and returns false.
            Set<String> params = uri.getQueryParameterNames();
            result = new HashMap<String, String>();
            if (params != null) {
                for (String key : params) {
                    String value = uri.getQueryParameter(key);
                    if (!TextUtils.isEmpty(key) && value != null) {
                        result.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return result;
    }

    /**
     * Packs a pass-through message into the extras onReceive reads and tags it with CMD_PUSH so
     * onReceive accepts it; LocalBroadcastManager delivers it only within this process.
     */
    public static void sendLocalPush(Context context, String payload, String taskid, String messageid) {
        Intent intent = new Intent(PUSH_LOCAL_RECEIVER);
        intent.putExtra(CMD_ACTION, CMD_PUSH);
        intent.putExtra("payload", payload);
        intent.putExtra("taskid", taskid);
        intent.putExtra("messageid", messageid);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Removes the notifications the app has shown.
     */
    public static void canleNotification() {
        // Uses the application context, so no activity is needed; nothing happens if the service
        // is unavailable.
        NotificationManager manager = (NotificationManager) MainApplication.getGlobalContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * A null bean or a logged-out user leaves the message untouched.
     */
    public static void markMessageRead(PushMsgBean pushMsgBean) {
        if (pushMsgBean == null) {
            return;
        }
        if (AccountService.getInstance2().isLoggedIn()) {
            PushMessageDao.markRead(pushMsgBean);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without extras are ignored before anything is read.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();

        // 透传消息
        if (extras.getInt(CMD_ACTION) == CMD_PUSH) {
            // Reached only when CMD_ACTION equals CMD_PUSH; getInt gives 0 for a missing key, so
            // intents without that extra never get here.
            String payload = extras.getString("payload");
            String taskid = extras.getString("taskid");
            String messageid = extras.getString("messageid");

            // A repeated messageid stops here; a null id is stored too, so a second message with a
            // null id is also dropped.
            if (receivedIds != null && receivedIds.contains(messageid)) {
                return;
            }
            // The id is recorded before the payload is checked, so a later copy is dropped even if
            // this one had an empty payload.
            receivedIds.add(messageid);
            LogUtils.i("taskid::::" + taskid);
            LogUtils.i("messageid:::" + messageid);
            if (!TextUtils.isEmpty(payload)) {
                LogUtils.d("透传消息:" + payload);
                // 取 messageid 末三位十六进制数
                int keyIndex = 0;
                try {
                    // For a messageid ending in "a1f" this gives 0xa1f = 2591; an id shorter than
                    // three characters, a null id or non-hex digits throw a RuntimeException,
                    // which is logged and leaves keyIndex at 0.
                    keyIndex = Integer.parseInt(messageid.substring(messageid.length() - 3), 16);
                } catch (RuntimeException e) {
                    LogUtils.e(e);
                }
                handlePayload(context, payload, keyIndex);
            }

        }
    }
}
