/*
 * Runs one live broadcast room for a viewer. initWatch picks a viewer identity and loads the
 * webinar info, and its success callback calls enterRoom. A successful room entry sets up the room
 * message listener, a connection listener and the video player inside the view's container. Room
 * messages, player events and errors then become status, chat, ban and online-count updates on two
 * views. The callbacks share liveStatus, roomId, accessToken, banned, pv and pendingStart with
 * resumePlay and resumePendingStart. A login tears the player and room down and reruns initWatch,
 * while detach releases the player, the Rx requests, the room and the account observer.
 */
package app.live.presenter;

import android.text.TextUtils;
import android.view.ViewGroup;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.live.R;
import com.ralvonia.live.model.LiveBaseLimit;
import com.ralvonia.live.model.LiveCustomerMessage;
import com.ralvonia.live.model.LiveLikeMessage;
import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveStatus;
import com.pelvador.business.data.UserInfoData;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.framework.PelvadorSDK;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.message.ConnectServer;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import androidx.annotation.Nullable;

import app.util.ToastUtils;
import app.util.DeviceIdUtils;

import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.account.AccountService;
import app.account.AccountObserverAdapter;
import app.context.ContextManager;
import app.account2.LoginCallback;
import app.loginflow.LoginHelper;
import app.news.api.ApiServices;
import app.live.contract.LivePlayContract;
import app.util4.RoomRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.MessageData;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.data.ResponseUserStatus;
import pelvador.com.vss.data.VssMessageChatData;
import pelvador.com.vss.module.room.VssRoomManger;
import pelvador.com.vss.module.room.callback.IVssCallBackLister;
import pelvador.com.vss.module.room.callback.IVssMessageLister;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.functions.Func1;

/**
 * Implements both the playback contract and the bind contract, so one instance serves the player
 * screen and also any control view that binds to it later.
 */
public class LiveRoomPresenter implements LivePlayContract.LivePlayContractView, LivePlayContract.LiveBindView {

    /**
     * Null until bindView and again after unbind, while room and network callbacks can still
     * arrive, so most uses check it first.
     */
    @Nullable
    private LivePlayContract.LivePlayerControlView chatView;
    /**
     * Built only in the room-entry success callback, and only when the view supplies a container.
     * It stays null before that, which is why resumePlay and the login handler guard it.
     */
    private VHLivePlayer player;
    /**
     * Both this and roomId come from the room-entry response and are what player.start receives.
     * They stay null until a room entry succeeds.
     */
    private String accessToken;
    private LiveModel liveModel;
    private String roomId;
    /**
     * Set first from a numeric status (2 before, 1 living, anything else ended) and later by room
     * messages and player events. resumePlay only starts fresh playback while it is LIVING.
     */
    private LiveStatus liveStatus;
    private LivePlayContract.LivePlayerView liveView;
    /**
     * Kept on the presenter so bindView can push the current ban state to a control view that
     * attaches after the ban messages arrived.
     */
    private boolean banned;
    /**
     * Last count carried by Join and Leave messages. The shown online count is pv plus the model's
     * fake count, e.g. pv 40 with fake count 100 shows 140.
     */
    private int pv;
    /**
     * On login it rebuilds the session for the new identity: it clears the view's player, releases
     * the old player, drops the message listener, leaves the room and reruns initWatch with the
     * stored model. It does nothing if no model has been stored yet.
     */
    private AccountObserverAdapter userObserver = new AccountObserverAdapter() {
        @Override
        public void onLogin(UserInfo userInfo) {
            if (liveModel == null) {
                return;
            }
            liveView.setPlayer(null);
            if (player != null) {
                player.release();
            }
            // The listener is cleared under the same "service_all" key it was registered with.
            VssRoomManger.getInstance().setVssMessageLister(null, "service_all");
            VssRoomManger.leaveRoom();
            initWatch(liveModel);
        }
    };
    /**
     * Collects the follow-related Rx requests so detach can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * True when the player was built but the view could not play yet. resumePendingStart consumes
     * it once.
     */
    private boolean pendingStart = false;

    /**
     * Registers the login observer right away, so detach is what removes it again.
     */
    public LiveRoomPresenter(LivePlayContract.LivePlayerView view) {
        this.liveView = view;
        AccountService.getInstance2().addObserver(userObserver);
    }

    @Override
    public void sendChatMessage(String text) {
        // Sends the text with an empty second argument, whereas sendLike passes "service_custom"
        // there. Both outcomes are only logged, so the caller gets no feedback on failure.
        VssRoomManger.getInstance().sendMsg(text, "", new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo responseRoomInfo) {
                LogUtils.d("send message success  " + text);
            }


            @Override
            public void onError(int i, String s) {
                LogUtils.e(s);
            }
        });
    }

    /**
     * An existing session is resumed when the player allows it. Otherwise a fresh start happens
     * only when the current status is LIVING, so an upcoming or ended broadcast is not started here.
     */
    @Override
    public void resumePlay() {
        // Does nothing before the room-entry callback has built a player.
        if (player == null) {
            return;
        }
        if (player.resumeAble()) {
            player.resume();
        } else {
            if (liveStatus == LiveStatus.LIVING) {
                player.start(roomId, accessToken);
            }
        }
    }


    @Override
    public void enterRoom(final LiveModel liveModel) {
        // Storing the model first lets the login observer rebuild with it even if room entry later
        // fails.
        this.liveModel = liveModel;
        liveView.startOnlyOnce();
        // Everything else, including status, listeners and the player, waits for this callback. A
        // failure only shows an error on the view.
        VssRoomManger.getInstance().enterRoom(liveModel.getVssToken(), liveModel.getVssRoomId(),
                new CallBack<ResponseRoomInfo>() {
                    @Override
                    public void onSuccess(ResponseRoomInfo responseRoomInfo) {
                        // Same mapping as in initWatch, but read from the model's own status
                        // field. Example: a status of 0 falls through to the else branch and
                        // becomes LIVE_END.
                        if (liveModel.getVhStatus() == 2) {
                            liveStatus = LiveStatus.LIVE_BEFORE;
                        } else if (liveModel.getVhStatus() == 1) {
                            liveStatus = LiveStatus.LIVING;
                        } else {
                            liveStatus = LiveStatus.LIVE_END;
                        }
                        liveView.updateLiveStatus(liveStatus);
                        liveView.loadSuccess();
                        roomId = responseRoomInfo.getRoom_id();
                        accessToken = responseRoomInfo.getPaas_access_token();
                        ResponseUserStatus userStatus = responseRoomInfo.getUserStatus();
                        // Ban state changes only when the response carries a user status with a
                        // non-empty ban flag. The viewer then counts as banned if either the
                        // personal flag or the room-wide flag equals "1".
                        if (userStatus != null) {
                            if (!TextUtils.isEmpty(userStatus.getIs_banned())) {
                                banned = "1".equals(userStatus.getIs_banned()) || "1".equals(responseRoomInfo.getAttributes().getAll_banned());
                                if (chatView != null) {
                                    chatView.setBanned(banned);
                                }
                            }
                        }
                        // Registered under "service_all", the same key that detach and the login
                        // handler later clear with null.
                        VssRoomManger.getInstance().setVssMessageLister(new IVssMessageLister() {
                            @Override
                            public void onMessage(MessageData messageData) {
                                LogUtils.d("状态监控:   " + JSON.toJSONString(messageData));
                                // Messages with no type are dropped. The switch matches exact type
                                // strings, and unknown types fall through with no effect.
                                if (messageData == null || TextUtils.isEmpty(messageData.getType())) return;
                                switch (messageData.getType()) {
                                    case "service_im":
                                        // Chat whose sender id is "join_" followed by this model's
                                        // join id is skipped instead of appended.
                                        if (TextUtils.equals(messageData.getImMessageInfo().getSender_id(), "join_" + liveModel.getJoinId())) {
                                            return;
                                        }
                                        VssMessageChatData t = (VssMessageChatData) messageData.getT();
                                        // A chat payload is dropped, not queued, when it is empty
                                        // or no control view is bound.
                                        if (t != null && chatView != null) {
                                            chatView.appendMessage(LiveMessage.valueOf(t));
                                        }
                                        return;
                                    case "Join":
                                        LogUtils.d("状态监控:   加入直播间");
                                        // Join and Leave both carry the room's current count, so
                                        // pv is replaced rather than incremented.
                                        pv = messageData.getImMessageInfo().getPv();
                                        if (chatView != null) {
                                            chatView.setOnlineCount(pv + liveModel.getFakeCount());
                                        }
                                        break;
                                    case "Leave":
                                        LogUtils.d("状态监控:   离开直播间");
                                        pv = messageData.getImMessageInfo().getPv();
                                        if (chatView != null) {
                                            chatView.setOnlineCount(pv + liveModel.getFakeCount());
                                        }
                                        break;
                                    case "live_over":
                                        // Only a player that is currently playing is paused, and
                                        // the status is left as it is.
                                        if (player == null || !player.isPlaying()) {
                                            return;
                                        }
                                        player.pause();
                                        LogUtils.d("状态监控:   停止推流");
                                        break;
                                    case "live_start":
                                        // Ignored while already playing. Otherwise the status
                                        // becomes LIVING before resumePlay, because resumePlay
                                        // only starts fresh playback in that state.
                                        if (player != null && player.isPlaying()) {
                                            return;
                                        }
                                        LogUtils.d("状态监控:   开始推流");
                                        liveStatus = LiveStatus.LIVING;
                                        liveView.updateLiveStatus(liveStatus);
                                        if (chatView != null) {
                                            chatView.showReconnect(false);
                                        }
                                        resumePlay();
                                        break;
                                    case "permit_all":
                                    case "permit":
                                        // Personal and room-wide messages set the same single
                                        // flag, so whichever arrives last decides the ban state.
                                        ToastUtils.show(ContextManager.getContext(), "您已被取消禁言");
                                        banned = false;
                                        if (chatView != null) {
                                            chatView.setBanned(false);
                                        }
                                        break;
                                    case "disable":
                                    case "disable_all":
                                        ToastUtils.show(ContextManager.getContext(), "您已被禁言");
                                        banned = true;
                                        if (chatView != null) {
                                            chatView.setBanned(true);
                                        }
                                        break;
                                    case "room_kickout":
                                        LogUtils.d("状态监控:   被踢");
                                        // Marks the room disabled on the view. The player is not
                                        // stopped in this branch.
                                        liveStatus = LiveStatus.LIVE_DISABLE;
                                        liveView.updateLiveStatus(liveStatus);
                                        break;
                                    case "service_custom":
                                        // Custom messages carry a JSON string in their text
                                        // content, parsed by fastjson into a type plus data. The
                                        // type checks below run in order, and each recognised type
                                        // returns.
                                        LiveCustomerMessage customerMessage = JSON.parseObject(((VssMessageChatData) messageData.getT()).getText_content(), LiveCustomerMessage.class);
                                        if ("live_break_up".equals(customerMessage.getType())) {
                                            // The broadcast has ended for good here, so a playing
                                            // player is stopped rather than paused as in
                                            // live_over.
                                            liveStatus = LiveStatus.LIVE_END;
                                            liveView.updateLiveStatus(liveStatus);
                                            if (player != null) {
                                                if (player.isPlaying()) {
                                                    player.stop();
                                                }
                                            }
                                            return;
                                        }
                                        if ("like".equals(customerMessage.getType())) {
                                            if (chatView != null) {
                                                // Every like is appended to the chat as a type 1
                                                // entry. The like animation is skipped when the
                                                // sender id matches the logged-in user or the
                                                // model's join id, which is the id sendLike uses for
                                                // guests.
                                                LiveLikeMessage userLike = customerMessage.parseData(LiveLikeMessage.class);
                                                LiveMessage liveMessage = new LiveMessage(userLike.getNickName(), userLike.getContent());
                                                liveMessage.setType(1);
                                                chatView.appendMessage(liveMessage);
                                                if (AccountService.getInstance2().isLoggedIn() && TextUtils.equals(userLike.getUserId(), AccountService.getInstance2().getUserInfo().getUserid())) {
                                                    return;
                                                }
                                                if (TextUtils.equals(userLike.getUserId(), liveModel.getJoinId())) {
                                                    return;
                                                }
                                                chatView.showLikes(userLike.getCount());
                                            }
                                            return;
                                        }
                                        if ("roomInfoUpdate".equals(customerMessage.getType())) {
                                            if (chatView != null) {
                                                // Replaces the model's fake count, so later Join and
                                                // Leave totals use the new base. Example: a base
                                                // limit of 500 with pv 12 shows 512.
                                                LiveBaseLimit baseLimit = customerMessage.parseData(LiveBaseLimit.class);
                                                liveModel.setFakeCount(baseLimit.getBaseLimit());
                                                chatView.setOnlineCount(baseLimit.getBaseLimit() + pv);
                                            }
                                            return;
                                        }
                                        // Unlike the plain live_start type, this branch needs a
                                        // bound control view and does not check whether the player
                                        // is already playing.
                                        if ("live_start".equals(customerMessage.getType()) && chatView != null) {
                                            LogUtils.d("状态监控:   开始推流");
                                            liveStatus = LiveStatus.LIVING;
                                            liveView.updateLiveStatus(liveStatus);
                                            chatView.showReconnect(false);
                                            resumePlay();
                                            return;
                                        }
                                        break;
                                }

                            }

                            @Override
                            public void onError(int i, String s) {
                                LogUtils.e(s);
                            }
                        }, "service_all");

                        // 监听服务连接状态
                        VssRoomManger.getInstance().setVssCallBackLister(new IVssCallBackLister() {
                            @Override
                            public void onStateChanged(ConnectServer.State state, int i) {
                                switch (state) {
                                    case STATE_CONNECTIONG:
                                        LogUtils.d("状态监控:   建立连接中" + "   i=" + i);
                                        break;
                                    case STATE_CONNECTED:
                                        LogUtils.d("状态监控:   连接成功" + "   i=" + i);
                                        break;
                                    case STATE_DISCONNECT:
                                        LogUtils.d("状态监控:   断开连接" + "   i=" + i);
                                        break;
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                LogUtils.d("状态监控:   " + "i=" + i + "   " + "IVssCallBackLister#error:" + s);

                            }
                        });

                        //...............播放器.........................................
                        ViewGroup playView = liveView.getPlayerContainer();
                        // The player is built only when the view provides a container. Views
                        // already in the container are removed first, so it holds just the new
                        // video view.
                        if (playView != null) {
                            playView.removeAllViews();
                            VHVideoPlayerView  videoView = new VHVideoPlayerView(playView.getContext());
                            playView.addView(videoView);
                            VHLivePlayer.Builder builder = new VHLivePlayer.Builder().videoPlayer(videoView).listener(new VHPlayerListener() {
                                @Override
                                public void onStateChanged(Constants.State state) {
                                    // Only START changes anything: it marks the view as loaded.
                                    // The other states just log.
                                    switch (state) {
                                        case START:
                                            LogUtils.d("状态监控:   player start");
                                            liveView.loadSuccess();
                                            break;
                                        case BUFFER:
                                            LogUtils.d("状态监控:   player buffer");
                                            break;
                                        case STOP:
                                            LogUtils.d("状态监控:   player stop");
                                            break;
                                    }
                                }

                                @Override
                                public void onEvent(int code, String msg) {
                                    // Only three codes act on the views or the player, and the
                                    // rest just log.
                                    switch (code) {
                                        case -262:// 下载速率
                                            LogUtils.d("状态监控:   下载速率  " + msg);
                                            // The message is parsed as an integer, and values
                                            // above 200 hide the reconnect prompt. Example: "350"
                                            // hides it, "150" leaves it, and non-numeric text is
                                            // caught and printed.
                                            try {
                                                if (Integer.parseInt(msg) > 200) {
                                                    if (chatView != null) {
                                                        chatView.showReconnect(false);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case -272:// 播放器开始推
                                            LogUtils.d("状态监控:   开始推  " + msg);
                                            // The status is set to LIVING before resumePlay so
                                            // that a fresh start is allowed. A player that is
                                            // already playing is left alone.
                                            liveStatus = LiveStatus.LIVING;
                                            liveView.updateLiveStatus(liveStatus);
                                            if (chatView != null) {
                                                chatView.showReconnect(false);
                                            }
                                            if (player.isPlaying()) {
                                                return;
                                            }
                                            resumePlay();
                                            break;
                                        case -273:// 播放器停止推
                                            LogUtils.d("状态监控:   停止推流  " + msg);
                                            // Only a player that is currently playing is paused.
                                            if (!player.isPlaying()) {
                                                return;
                                            }
                                            player.pause();
                                            break;
                                        case -260:// 切换分辨率
                                            LogUtils.d("状态监控:   切换分辨率  " + msg);
                                            break;
                                        case -265:// 视频大小变化
                                            LogUtils.d("状态监控:   视频大小变化  " + msg);
                                            break;
                                        case -261:// 支持的分辨率
                                            LogUtils.d("状态监控:   支持的分辨率  " + msg);
                                            break;
                                    }
                                }

                                @Override
                                public void onError(int type, int code, String msg) {
                                    switch (type) {
                                        case -1:
                                            LogUtils.d("状态监控:   连接错误  " + msg + "   innerCode=" + code);
                                            break;
                                        default:
                                            LogUtils.d("状态监控:   其他错误  " + msg + "   innerCode=" + code);
                                            break;
                                    }
                                    // After logging, the reconnect prompt and toast appear only
                                    // when a player exists and the broadcast is LIVING. Errors
                                    // before or after the broadcast are only logged.
                                    if (player == null) {
                                        return;
                                    }
                                    if (liveStatus == LiveStatus.LIVING && chatView != null) {
                                        chatView.showReconnect(true);
                                        ToastUtils.show(ContextManager.getContext(), "连接已断开, 请刷新重连");
                                    }
                                }
                            });

                            player = builder.build();
                            // The draw mode and DPI are set on the new player before any start
                            // call.
                            player.setDrawMode(com.pelvador.business.common.Constants.DrawMode.kPelvaDorDrawModeAspectFill.getValue());
                            player.setDPI("same");
                            // If the view cannot play yet, the start is deferred via pendingStart
                            // to resumePendingStart. The player is handed to the view in both
                            // cases.
                            if (liveView.canPlay()) {
                                player.start(roomId, accessToken);
                            } else {
                                pendingStart = true;
                            }
                            liveView.setPlayer(player);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e(s);
                        LogUtils.d("状态监控:   enterRoom#error:" + s);
                        liveView.error("加入直播间失败", "", R.mipmap.ui_img_progress_error);
                    }
                });
    }

    @Override
    public boolean resumePendingStart() {
        // Returns true only when it performed the deferred start. The flag is cleared, so a second
        // call does nothing and returns false.
        if (pendingStart) {
            player.start(roomId, accessToken);
            pendingStart = false;
            return true;
        }
        return false;
    }

    @Override
    public void detach() {
        // Releases the player, cancels the Rx requests, leaves the room, clears the listener and
        // removes the login observer. With RxJava 1, a CompositeSubscription unsubscribes anything
        // added after unsubscribe, so follow requests made after detach are cancelled at once.
        if (player != null) {
            player.release();
        }
        subscriptions.unsubscribe();
        VssRoomManger.leaveRoom();
        VssRoomManger.getInstance().setVssMessageLister(null, "service_all");
        AccountService.getInstance2().unSubscibe(userObserver);
    }

    @Override
    public void setLiveModel(LiveModel liveModel) {
        // Only stores the model. It does not enter the room, but it lets the login observer and
        // bindView use the model.
        this.liveModel = liveModel;
    }

    public void initWatch(LiveModel liveModel) {
        // The identity is the logged-in user's id and nickname. A guest gets the upper-cased
        // device id, or a random int when the device id is empty, plus a fixed nickname.
        this.liveModel = liveModel;
        String userId = "";
        String nickName = "";
        if (AccountService.getInstance2().isLoggedIn()) {
            userId = AccountService.getInstance2().getUserInfo().getUserid();
            nickName = AccountService.getInstance2().getUserInfo().getNickname();
        } else {
            String deviceId = DeviceIdUtils.getInstance(ContextManager.getContext()).getDeviceId();
            // Seeded with the current time. nextInt can return a negative value, so a fallback id
            // may start with a minus sign, e.g. "-1234".
            Random random = new Random(System.currentTimeMillis());
            int randomId = random.nextInt();
            userId = TextUtils.isEmpty(deviceId) ? String.valueOf(randomId) : deviceId.toUpperCase();
            nickName = "访客";
        }
        UserInfoData userInfoData = new UserInfoData(userId, nickName, "", "2", "1", "1", "0");
        // The identity is registered with the SDK as JSON before the webinar info is loaded with
        // the same id and nickname.
        PelvadorSDK.getInstance().setUserInfo(userInfoData.toJsonString());
        com.pelvador.business.PelvadorSDK.initWatch(liveModel.getLiveId(), userId, nickName, "", 1, new WebinarInfoDataSource.LoadWebinarInfoCallback() {
            @Override
            public void onWebinarInfoLoaded(String webinarId, WebinarInfo webinarInfo) {
                // The loaded info is stored on the model before enterRoom, so the room entry works
                // with the updated model.
                LiveRoomPresenter.this.liveModel.setVhData(webinarInfo);
                if (webinarInfo.status == 2) {
                    liveStatus = LiveStatus.LIVE_BEFORE;
                } else if (webinarInfo.status == 1) {
                    liveStatus = LiveStatus.LIVING;
                } else {
                    liveStatus = LiveStatus.LIVE_END;
                }
                liveView.updateLiveStatus(liveStatus);
                enterRoom(LiveRoomPresenter.this.liveModel);
            }

            @Override
            public void onError(int error, String msg) {
                LogUtils.e(msg);
                // Only the two codes with their own branch set a status and report the view as
                // loaded. Every other code, listed or not, shows the init error and returns at
                // once.
                switch (error) {
                    case 10047:// 直播间禁用
                        liveStatus = LiveStatus.LIVE_DISABLE;
                        break;
                    case 10046:// 直播已结束
                        liveStatus = LiveStatus.LIVE_END;
                        break;
                    case 10405:
                    case 10404:
                    case 10402:
                    case 10410:
                    case 10030:
                        liveView.error("初始化直播间失败", "", R.mipmap.ui_img_progress_error);
                        return;
                    case 10048:
                    case 10049:
                    default:
                        liveView.error("初始化直播间失败", "", R.mipmap.ui_img_progress_error);
                        return;
                }
                if (liveStatus != null) {
                    liveView.updateLiveStatus(liveStatus);
                    liveView.loadSuccess();
                }
            }

        });
    }

    @Override
    public void bindView(LivePlayContract.LivePlayerControlView view) {
        // The control view is wired back to this presenter and then gets the current ban state and
        // count, so a view bound late still shows messages that arrived earlier. A model must
        // already be stored, since the count reads its fake count.
        this.chatView = view;
        view.setPresenter(this);
        chatView.setBanned(banned);
        chatView.setOnlineCount(pv + liveModel.getFakeCount());
    }

    @Override
    public void unbind() {
        // Only drops the reference. Callbacks that arrive afterwards skip their control view
        // updates.
        this.chatView = null;
    }

    @Override
    public void sendLike(int count) {
        // Counts of zero or less send nothing.
        if (count <= 0) {
            return;
        }
        // The like carries the logged-in user's nickname and id, or for guests a fixed prefix plus
        // the join id and the join id itself. Example: a count of 3 puts 3 in both the content
        // text and the count.
        LiveLikeMessage message = new LiveLikeMessage();
        if (AccountService.getInstance2().isLoggedIn()) {
            message.setNickName(AccountService.getInstance2().getUserInfo().getNickname());
            message.setUserId(AccountService.getInstance2().getUserInfo().getUserid());
        } else {
            message.setNickName("访客" + liveModel.getJoinId());
            message.setUserId(liveModel.getJoinId());
        }
        message.setContent("为主播点了" + count + "个赞");
        message.setCount(count);
        // The like is wrapped as a "like" custom message and sent as "service_custom", the same
        // format the message listener parses. The sender's own like therefore comes back into the
        // chat without the animation.
        LiveCustomerMessage jsonObject = new LiveCustomerMessage();
        jsonObject.setType("like");
        jsonObject.setDataObject(message);
        VssRoomManger.getInstance().sendMsg(JSON.toJSONString(jsonObject), "service_custom", new CallBack<ResponseRoomInfo>() {

            @Override
            public void onSuccess(ResponseRoomInfo responseRoomInfo) {

            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e(s);
            }
        });

    }

    @Override
    public void checkFollowStatus(int type, String id) {
        // Needs a logged-in user with user info. Type 1 uses the patient API, type 2 the doctor
        // API, and any other type returns without a request.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        if (AccountService.getInstance2().getUserInfo() == null) {
            return;
        }
        Observable observable = null;
        if (type == 1) {
            observable = ApiServices.INSTANCE.getPatientApi().isFan(id);
        } else if (type == 2) {
            observable = ApiServices.INSTANCE.getDoctorApi().isFan(id);
        }
        if (observable == null) {
            return;
        }
        // ResponseHelper unwraps the response before the observer sees it. The result map is
        // forwarded only to a bound control view, and errors get the observer's default handling.
        subscriptions.add(observable.map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Map<String, Boolean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Map<String, Boolean> result) {
                        if (chatView != null) {
                            chatView.onFollowStatus(result);
                        }
                    }
                }));
    }

    @Override
    public void followIdolById(int idolType, String idolId) {
        // The body runs once LoginHelper.loginOrRun reports a logged-in user. It sends idolId to
        // removeAttention on the patient API for type 1 or the doctor API for type 2.
        LoginHelper.loginOrRun(new LoginCallback() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                Observable observable = null;
                HashMap<String, Object> params = new HashMap<>();
                params.put("idolId", idolId);
                if (idolType == 1) {
                    observable = ApiServices.INSTANCE.getPatientApi().removeAttention(params);
                } else if (idolType == 2) {
                    observable = ApiServices.INSTANCE.getDoctorApi().removeAttention(params);
                }
                // Any other type reports false straight away, without a request.
                if (observable == null) {
                    chatView.onFollowByIdResult(false);
                    return;
                }
                // Success and error are reported to a bound control view as true or false.
                subscriptions.add(observable.map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                        .subscribe(new ErrorHandlingObserver<Object>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (chatView != null) {
                                    chatView.onFollowByIdResult(false);
                                }
                            }

                            @Override
                            public void onNext(Object result) {
                                if (chatView != null) {
                                    chatView.onFollowByIdResult(true);
                                }
                            }
                        }));
            }
        });
    }

    @Override
    public void followIdol(int idolType, LiveModel model) {
        // After login it hands the model, type and user to requestIdolFollow.
        LoginHelper.loginOrRun(new LoginCallback() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                requestIdolFollow(model, idolType, userInfo);
            }
        });
    }

    private void requestIdolFollow(LiveModel model, int type, UserInfo userInfo) {
        // The user is registered with RoomRepository before the request is built. addAttention
        // then gets the model's doctor id and name, sent to the patient API for type 1 or the
        // doctor API for type 2.
        RoomRepository.registerUser();
        Observable observable = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("idolId", model.getDoctorId());
        params.put("idolName", model.getDoctorName());
        if (type == 1) {
            observable = ApiServices.INSTANCE.getPatientApi().addAttention(params);
        } else if (type == 2) {
            observable = ApiServices.INSTANCE.getDoctorApi().addAttention(params);
        }
        // Any other type reports false at once. Otherwise the result reaches a bound control view
        // as true on success or false on error.
        if (observable == null) {
            chatView.onFollowResult(false);
            return;
        }
        subscriptions.add(observable.map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (chatView != null) {
                            chatView.onFollowResult(false);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (chatView != null) {
                            chatView.onFollowResult(true);
                        }
                    }
                }));
    }
}
