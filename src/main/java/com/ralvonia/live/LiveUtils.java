/*
 * Entry point for opening a live event. gotoLive asks the user to confirm when the device is not
 * on Wi-Fi, and fetchLiveInfo then loads the event by id and routes on its status. An ended event
 * runs the caller's callback and shows a toast, while a replay with a playback URL opens
 * ReLiveActivity. Any other status opens either a survey web page or goes through toLiveCheck.
 * toLiveCheck registers the viewer with the streaming SDK and calls initWatch, whose callback
 * opens LiveActivity or reports the error. A loading dialog shown at the start is hidden when the
 * request completes and again in the initWatch callbacks.
 */
package com.ralvonia.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.activity.LiveActivity;
import com.ralvonia.live.activity.ReLiveActivity;
import com.ralvonia.live.api.Urls;
import com.ralvonia.live.fragment.LiveListFragment;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.svc.ApiClient;
import com.ralvonia.live.utils.LiveObservableUtils;
import com.ralvonia.live.utils.LiveStatusUtils;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.ralvonia.audiocall.model.Project;
import com.pelvador.business.data.UserInfoData;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.framework.PelvadorSDK;

import java.util.Random;

public class LiveUtils {

    // 进入直播时，直播的类型
    public static final String FROM_PAGE_TYPE = "from_type_page";

    /**
     * List type codes: in progress, replay, not started.
     */
    public static final int LIST_TYPE_LIVING = 1;
    public static final int LIST_TYPE_RELIVE = 3;
    public static final int LIST_TYPE_WAITING_START = 0;


    /**
     * Fetches the event, runs each response through Pretreat.pretreat and branches on
     * getLiveStatus(); onLiveEnded may be null.
     */
    private static void fetchLiveInfo(final Activity activity, final String liveId,
                                      final Runnable onLiveEnded, final String fromPage) {
        // Hidden in onCompleted below and again in toLiveCheck's initWatch callbacks.
        ShowProgressDialog.showLoading(activity, null, null);

        ApiClient.getLiveApi()
                .getLiveInfo(liveId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<LiveModel>() {
                    @Override
                    public void onCompleted() {
                        ShowProgressDialog.hideDialog();
                    }

                    @Override
                    public void onNext(LiveModel model) {
                        // Status 2 means ended: the callback runs before the toast, and no page
                        // opens.
                        if (model.getLiveStatus() == 2) {
                            // 直播已结束
                            if (onLiveEnded != null) {
                                onLiveEnded.run();
                            }
                            ToastUtil.showShort(ContextManager.getContext(), "直播已结束");

                        } else if (model.getLiveStatus() == 3) {
                            // 直播回放
                            if (!TextUtils.isEmpty(model.getPlaybackUrl())) {
                                LiveObservableUtils.registerUser();
                                startReLiveActivity(activity, model, fromPage);
                            } else {
                                LogUtils.e("直播处于回放状态，但没有回放视频地址");
                                ToastUtil.showShort(ContextManager.getContext(),
                                        "播放地址为空，请稍候再试。");
                                // With a null or empty playback URL the method only logs and shows
                                // a toast.
                                return;
                            }
                        } else {
                            // Every other status lands here. For the hospital group, when the
                            // event needs a survey that Session does not mark as filled, the
                            // survey page opens instead of the live check. A survey code that was
                            // never saved reads as unfilled.
                            if (Project.HOSPITAL.getGroup().equals(LiveSdk.getInstance().getGroup()) && model.needSurvey() && !Session.getSession().getSurveyFillState(model.getSurveyCode())) {
                                showSurveyPage(model);
                            } else {
                                toLiveCheck(activity, model, fromPage);
                            }
                        }
                    }
                });
    }

    /**
     * 进入直播
     * @param callback {@code callback.run()} 会在直播已结束时调用
     * @param fromPage
     */
    public static void gotoLive(@NonNull final Activity activity, @NonNull final String liveId,
                                final Runnable callback, final String fromPage) {
        // On Wi-Fi the fetch starts at once. Otherwise it waits for "continue" in a cancelable
        // dialog, and "stop" or cancelling drops the request.
        if (NetUtils.isWifi(activity)) {
            fetchLiveInfo(activity, liveId, callback, fromPage);
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("将用流量播放，可能产生资费")
                    .setCancelable(true)
                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fetchLiveInfo(activity, liveId, callback, fromPage);
                        }
                    })
                    .setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    /**
     * Overload that leaves the current page open afterwards.
     */
    public static void toLiveCheck(final Activity activity, final LiveModel model, final String fromPage) {
        toLiveCheck(activity, model, false, fromPage);
    }

    /**
     * 检查是否可以进入直播间
     *
     * @param activity    上下文
     * @param model       直播数据实体
     * @param finishAfter 操作结束后是否结束当前页面
     */
    public static void toLiveCheck(final Activity activity, final LiveModel model,
                                   final boolean finishAfter, final String fromPage) {
        // A logged-in user uses the account id and nickname. A guest uses the upper-cased IMEI, or
        // a random int when the IMEI is empty, with a fixed guest name.
        String userId, userName;

        if (AccountService.getInstance().isLogin()) {
            userId = AccountService.getInstance().getUserInfo().getUserid();
            userName = AccountService.getInstance().getUserInfo().getNickname();
        } else {
            String strIEMINumber = Utils.getIMEI(ContextManager.getContext());
            // Nothing here stores this value, so a guest without an IMEI gets a new id on each
            // entry.
            int i = new Random(System.currentTimeMillis()).nextInt();

            userId = TextUtils.isEmpty(strIEMINumber) ? String.valueOf(i) : strIEMINumber.toUpperCase();
            userName = "访客";
        }

        UserInfoData data = new UserInfoData(userId, userName, "", "2", "1", "1", "0");
        LogUtils.d("UserInfoData" + JSON.toJSONString(data));

        //设置用户信息
        PelvadorSDK.getInstance().setUserInfo(data.toJsonString());

        // Converts the server status into the SDK status value passed to initWatch.
        int vhStatus = LiveStatusUtils.getVHStatus(model.getLiveStatus());

        //初始化观看页
        LogUtils.d("initWatch: liveId=" + model.getLiveId() + ", userId=" + userId + ", userName=" + userName + ", userPassword=" + ", vhStatus=" + vhStatus);

        // The password argument is empty; each outcome hides the loading dialog and then finishes
        // the activity when finishAfter is true.
        com.pelvador.business.PelvadorSDK.initWatch(model.getLiveId(), userId, userName, "", vhStatus, new WebinarInfoDataSource.LoadWebinarInfoCallback() {

            @Override
            public void onWebinarInfoLoaded(String name, WebinarInfo webinarInfo) {
                // Only statuses 0 and 1 open LiveActivity; with any other status this callback
                // just hides the dialog and may finish the page.
                if (model.getLiveStatus() == 0 || model.getLiveStatus() == 1) {
                    LiveObservableUtils.registerUser();
                    startLiveActivity(activity, model, webinarInfo, fromPage);
                }
                ShowProgressDialog.hideDialog();
                finishIfNeeded();
            }

            @Override
            public void onError(int errorCode, String e) {
                ShowProgressDialog.hideDialog();
                LogUtils.e(e);
                // An expired room (10046) still opens LiveActivity, with an empty WebinarInfo
                // whose status is set to 3 and without calling registerUser. A banned or full
                // room, or any other code, only shows a toast.
                switch (errorCode) {

                    //过期
                    case 10046: {
                        // 将status置为3后进入直播间
                        WebinarInfo webinarInfo = new WebinarInfo();
                        webinarInfo.status = 3;
                        startLiveActivity(activity, model, webinarInfo, fromPage);
                        break;
                    }
                    //禁止加入
                    case 10047:
                        ToastUtil.showShort(ContextManager.getContext(), "您已被禁止加入直播间");
                        break;

                    //人数超出上限
                    case 10048:
                        ToastUtil.showShort(ContextManager.getContext(), "活动现场太火爆，已超过人数上限");
                        break;

                    default:
                        ToastUtil.showShort(ContextManager.getContext(), "初始化直播间失败");
                        break;
                }
                // Runs after every error, including the expired case that has just opened a page.
                finishIfNeeded();
            }

            private void finishIfNeeded() {
                if (finishAfter) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Parameters are appended directly to Urls.LIVE_SURVEY_SERVICE with no separator before the
     * first one, and the model travels along as a serializable extra.
     */
    private static void showSurveyPage(LiveModel model) {
        // 跳转问卷调查页面
        String url = Urls.LIVE_SURVEY_SERVICE + "surveyRequired=" + model.getSurveyRequired() + "&surveyCode=" + model.getSurveyCode()
                + "&roomId=" + model.getVssRoomId();
        ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", url)
                .withBoolean("extra_web_title", true)
                .withSerializable(LiveListFragment.liveModelExtra, model)
                .navigation();
    }

    private static void startLiveActivity(Context context,
                                          @NonNull LiveModel model,
                                          @NonNull WebinarInfo data, String fromPage) {
        Intent intent = new Intent(ContextManager.getContext(), LiveActivity.class);
        // setVhData changes the caller's model itself before it is put into the intent.
        model.setVhData(data);
        intent.putExtra("LIVE_MODEL", model);
        intent.putExtra(FROM_PAGE_TYPE, fromPage);
        // The intent targets the application context, and FLAG_ACTIVITY_NEW_TASK allows starting
        // it from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startReLiveActivity(Context context, @NonNull LiveModel model, String fromType) {
        Intent intent = new Intent(ContextManager.getContext(), ReLiveActivity.class);
        intent.putExtra("LIVE_MODEL", model);
        intent.putExtra(FROM_PAGE_TYPE, fromType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
