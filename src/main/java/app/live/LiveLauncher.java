/*
 * Opens live broadcasts, replays and pre-live surveys from a live id or an already loaded
 * LiveModel. startWatch and startWithDataWarning show a loading dialog and fetch the live detail.
 * fetchAndStart then branches on the live status to a toast, ReLiveActivity, a survey web page or
 * joinRoom. joinRoom registers the current user, or a device-based guest, with the SDK and calls
 * initWatch. The initWatch callback opens LiveActivity and may finish the calling activity. The
 * loading dialog is hidden by the fetch's onCompleted and by both initWatch callbacks.
 */
package app.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.activity.LiveActivity;
import com.ralvonia.live.activity.ReLiveActivity;
import com.ralvonia.live.fragment.LiveListFragment;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.pelvador.business.data.UserInfoData;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.framework.PelvadorSDK;
import com.ralvonia.audiocall.model.Project;

import app.util.DeviceIdUtils;
import app.util.NetworkUtils;
import app.util.ToastUtils;

import app.account.AccountService;
import app.context.ContextManager;
import app.live.api.LiveUrls;
import app.service.ServiceLocator;
import app.util4.RoomRepository;
import app.util4.TypeMapper;
import app.net.retrofit.ResponseHelper;
import com.ralvonia.bj.network.impl.CallBack;

import java.util.Random;

public class LiveLauncher {

    public static final int MODE_WATCH_LIVE = 0;
    public static final int MODE_WATCH_REPLAY = 1;
    public static final int MODE_WATCH_ANY = 3;
    public static final String FROM_TYPE_PAGE_KEY = "from_type_page";

    /**
     * Starts with no network check. The optional Runnable r runs only when the fetched live has
     * status 2.
     */
    public static void startWatch(Activity activity, final String liveId, Runnable r, String fromTypePage) {
        fetchAndStart(activity, liveId, r, fromTypePage);
    }

    public static void openReplay(Context context, LiveModel liveModel, String fromTypePage) {
        startReplayActivity(context, liveModel, fromTypePage);
    }

    public static void openSurvey(LiveModel liveModel) {
        openSurveyWeb(liveModel);
    }

    public static void openLive(Context context, LiveModel liveModel, WebinarInfo webinarInfo, String fromTypePage) {
        startLiveActivity(context, liveModel, webinarInfo, fromTypePage);
    }

    /**
     * Off Wi-Fi, this asks before using mobile data. The positive button goes through startWatch
     * and the negative one only dismisses, so nothing is fetched unless the user confirms.
     */
    public static void startWithDataWarning(@NonNull final Activity activity,
                                            @NonNull final String liveId,
                                            final Runnable r,
                                            final String fromTypePage) {
        if (NetworkUtils.isWifiConnected(activity)) {
            fetchAndStart(activity, liveId, r, fromTypePage);
        } else {
            new AlertDialog.Builder(activity).setMessage("将用流量播放，可能产生资费").setCancelable(true)
                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startWatch(activity, liveId, r, fromTypePage);
                        }
                    }).setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private static void startLiveActivity(Context fromContext, @NonNull LiveModel liveModel, @NonNull WebinarInfo webinarInfo, String fromTypePage) {
        // The Intent is built on the application context from ContextManager but started from
        // fromContext. FLAG_ACTIVITY_NEW_TASK lets the start work when fromContext is not an
        // Activity.
        Intent intent = new Intent(ContextManager.getContext(), LiveActivity.class);
        // Attaches webinarInfo to the model, so LiveActivity receives it through the LIVE_MODEL
        // extra.
        liveModel.setVhData(webinarInfo);
        intent.putExtra("LIVE_MODEL", liveModel);
        intent.putExtra(FROM_TYPE_PAGE_KEY, fromTypePage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromContext.startActivity(intent);
    }

    private static void startReplayActivity(Context fromContext, @NonNull LiveModel liveModel, String fromTypePage) {
        // Same intent setup as startLiveActivity, but no webinar info is attached to the model.
        Intent intent = new Intent(ContextManager.getContext(), ReLiveActivity.class);
        intent.putExtra("LIVE_MODEL", liveModel);
        intent.putExtra(FROM_TYPE_PAGE_KEY, fromTypePage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromContext.startActivity(intent);
    }

    private static void openSurveyWeb(LiveModel liveModel) {
        // Query parameters are appended directly after LiveUrls.formUrl, so that URL must already
        // end where a parameter can follow. The values are inserted as they are.
        String url = LiveUrls.formUrl + "surveyRequired=" + liveModel.getSurveyRequired() + "&surveyCode=" + liveModel.getSurveyCode() + "&roomId=" + liveModel.getVssRoomId();
        // Navigates to the web view route with the survey URL and the title flag. It also passes
        // the model itself under LiveListFragment.liveModelExtra.
        ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", url)
                .withBoolean("extra_web_title", true)
                .withSerializable(LiveListFragment.liveModelExtra, liveModel)
                .navigation();
    }

    /**
     * Joins without finishing the caller. This is the path fetchAndStart takes for statuses other
     * than 2 and 3.
     */
    public static void enterLiveRoom(Activity activity, LiveModel liveModel, String fromTypePage) {
        joinRoom(activity, liveModel, false, fromTypePage);
    }

    /**
     * 加入直播间
     *
     * @param activity     当前页面
     * @param liveModel    直播间对象
     * @param isFinishSelf 是否finish多余的activity（页面）
     * @param fromTypePage 来源页面标识
     */
    public static void joinRoom(final Activity activity, final LiveModel liveModel, final boolean isFinishSelf, final String fromTypePage) {
        String userId;
        String nickname;
        final String userPassword = "";
        // A logged-in user joins under the account id and nickname. Otherwise the guest id is the
        // device id upper-cased. If the device id is empty, the guest id is a random int seeded
        // with the current time.
        if (AccountService.getInstance2().isLoggedIn()) {
            userId = AccountService.getInstance2().getUserInfo().getUserid();
            nickname = AccountService.getInstance2().getUserInfo().getNickname();
        } else {
            String userid = DeviceIdUtils.getInstance(ContextManager.getContext()).getDeviceId();
            int id = new Random(System.currentTimeMillis()).nextInt();
            if (TextUtils.isEmpty(userid)) {
                userId = String.valueOf(id);
            } else {
                userId = userid.toUpperCase();
            }
            nickname = "访客";
        }

        // The user info is serialized to JSON and set on the SDK before initWatch is called.
        UserInfoData userInfoData = new UserInfoData(userId, nickname, "", "2", "1", "1", "0");
        LogUtils.d("UserInfoData" + JSON.toJSONString(userInfoData));
        PelvadorSDK.getInstance().setUserInfo(userInfoData.toJsonString());
        // TypeMapper converts the model's live status into the status value passed to initWatch.
        int livePlatStatus = TypeMapper.mapType(liveModel.getLiveStatus());
        LogUtils.d("initWatch: liveId=" + liveModel.getLiveId() + ", userId=" + userId + ", userName=" + nickname + ", userPassword=" + userPassword + ", vhStatus=" + livePlatStatus);
        com.pelvador.business.PelvadorSDK.initWatch(liveModel.getLiveId(), userId, nickname, userPassword, livePlatStatus, new WebinarInfoDataSource.LoadWebinarInfoCallback() {
            @Override
            public void onWebinarInfoLoaded(String liveId, WebinarInfo webinarInfo) {
                // Only statuses 0 and 1 open LiveActivity. For any other status the dialog is
                // still hidden and isFinishSelf still applies, but no page opens.
                if (liveModel.getLiveStatus() == 0
                    || liveModel.getLiveStatus() == 1) {
                    RoomRepository.registerUser();
                    openLive(activity, liveModel, webinarInfo, fromTypePage);
                }
                ShowProgressDialog.hideDialog();
                if (isFinishSelf) {
                    activity.finish();
                }
            }

            @Override
            public void onError(int i, String s) {
                ShowProgressDialog.hideDialog();
                LogUtils.e("initWatch error, errorCode:" + i + " errorMsg:" + s);
                // Codes 10047 and 10048 only show a toast. Any other code still opens
                // LiveActivity, with a fresh WebinarInfo whose status is set to 3.
                switch (i) {
                    case 10047:
                        ToastUtils.show(ContextManager.getContext(), "您已被禁止加入直播间");
                        break;
                    case 10048:
                        ToastUtils.show(ContextManager.getContext(), "活动现场太火爆，已超过人数上限");
                        break;
                    default:
                        WebinarInfo webinarInfo = new WebinarInfo();
                        webinarInfo.status = 3;
                        openLive(activity, liveModel, webinarInfo, fromTypePage);
                        break;
                }
                // As on success, isFinishSelf finishes the caller whether or not a page was
                // opened.
                if (isFinishSelf) {
                    activity.finish();
                }
            }
        });
    }

    private static void fetchAndStart(final Activity activity, String liveId, final Runnable r, final String fromTypePage) {
        // The loading dialog shown here is hidden in onCompleted, or by the initWatch callbacks
        // once joinRoom is reached.
        ShowProgressDialog.showLoading(activity, null, null);
        ServiceLocator.getService().fetchDetail(liveId)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new CallBack<LiveModel>() {

                    @Override
                    public void onNext(LiveModel liveModel) {
                        // Status 2 runs r if one was given, then shows a toast. Nothing is opened.
                        if (liveModel.getLiveStatus() == 2) {
                            if (r != null) {
                                r.run();
                            }
                            ToastUtils.show(ContextManager.getContext(), "直播已结束");
                        } else if (liveModel.getLiveStatus() == 3) {
                            // Status 3 needs a playback URL. With an empty one it logs, toasts and
                            // returns before the user is registered or the replay opens.
                            if (TextUtils.isEmpty(liveModel.getPlaybackUrl())) {
                                LogUtils.e("直播处于回放状态，但没有回放视频地址");
                                ToastUtils.show(ContextManager.getContext(), "播放地址为空，请稍候再试。");
                                return;
                            }
                            RoomRepository.registerUser();
                            openReplay(activity, liveModel, fromTypePage);
                        } else {
                            // In the HOSPITAL group, a live that needs a survey not yet recorded
                            // as filled in SurveyStateStore opens the survey page instead of the
                            // room.
                            if (Project.HOSPITAL.getGroup().equals(LiveSdk.getInstance().getGroup())) {
                                if (liveModel.needSurvey() && !SurveyStateStore.getInstance().isSurveyFilled(liveModel.getSurveyCode())) {
                                    openSurvey(liveModel);
                                    return;
                                }
                            }
                            enterLiveRoom(activity, liveModel, fromTypePage);

                        }
                    }

                    @Override
                    public void onCompleted() {
                        ShowProgressDialog.hideDialog();
                    }
                });
    }

}
