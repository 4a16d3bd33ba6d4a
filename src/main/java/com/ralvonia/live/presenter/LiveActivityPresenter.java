/*
 * Drives a live-stream screen by entering a room through VssRoomManger and building a VHLivePlayer
 * into the view's container. Room messages and player callbacks are turned into LiveStatus
 * changes, chat bans, viewer counts and chat or like messages for the LiveView and the optional
 * MessageView. reconnect loads webinar info, sets liveStatus from its status and then calls init,
 * which stores the room id and access token that every later player start needs. Mutable state
 * (liveStatus, chatDisabled, peopleCount, player, pendingStart) is written by callbacks and read
 * by refresh, startPlayerIfNeed and bindMessageView. A login seen by the account observer tears
 * the session down and runs reconnect again, while onUnSubscribe releases everything and removes
 * that observer.
 */
package com.ralvonia.live.presenter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.AccountSubscriberImpl;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.live.R;
import com.ralvonia.live.contract.LiveActivityContract;
import com.ralvonia.live.model.LiveBaseLimit;
import com.ralvonia.live.model.LiveCustomerMessage;
import com.ralvonia.live.model.LiveLikeMessage;
import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveStatus;
import com.ralvonia.live.svc.ApiClient;
import com.ralvonia.live.utils.LiveObservableUtils;
import com.pelvador.business.data.UserInfoData;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.framework.PelvadorSDK;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.message.ConnectServer;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import java.util.Random;

import rx.subscriptions.CompositeSubscription;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.MessageData;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.data.ResponseUserStatus;
import pelvador.com.vss.data.VssMessageChatData;
import pelvador.com.vss.module.room.VssRoomManger;
import pelvador.com.vss.module.room.callback.IVssCallBackLister;
import pelvador.com.vss.module.room.callback.IVssMessageLister;

/**
 * Serves both the screen contract and the message contract, so one instance holds the player, the
 * room listeners and the chat-panel state together.
 */
public class LiveActivityPresenter implements LiveActivityContract.Presenter, LiveActivityContract.MessagePresenter {
    @Nullable
    LiveActivityContract.MessageView messageView;
    private LiveModel liveModel;
    /**
     * Last known ban state, kept so that a message view bound later receives it in
     * bindMessageView; written from the enterRoom user status and from disable and permit
     * messages.
     */
    private boolean chatDisabled;
    /**
     * Real viewer count from the latest Join or Leave message; every place that shows a count adds
     * liveModel's fake count to it.
     */
    private int peopleCount;

    /**
     * Acts only once a model has been loaded: the player is detached from the view before it is
     * released, the room listener is removed and the room left, and only then does reconnect
     * rebuild the session under the new user's identity.
     */
    private AccountSubscriberImpl accountSubscriber = new AccountSubscriberImpl() {
        @Override
        public void login(UserInfo userInfo) {
            if (liveModel != null) {
                liveView.setPlayer(null);
                if (player != null) {
                    player.release();
                }
                VssRoomManger.getInstance().setVssMessageLister(null, "service_all");
                VssRoomManger.leaveRoom();
                reconnect(liveModel);
            }
        }
    };

    private LiveActivityContract.LiveView liveView;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Both values come from the enterRoom response in init and are reused as a pair by every
     * player.start call in refresh and startPlayerIfNeed.
     */
    private String roomId;
    private String accessToken;
    /**
     * Stays null until a room entry, a webinar load or an error code first maps a status.
     */
    private LiveStatus liveStatus;
    private VHLivePlayer player;
    /**
     * True when the player was built while the view was not visible; startPlayerIfNeed performs
     * that deferred start once and clears it.
     */
    private boolean pendingStart = false;

    /**
     * Registers the account observer right away; onUnSubscribe is the only place that removes it
     * again.
     */
    public LiveActivityPresenter(LiveActivityContract.LiveView liveView) {
        this.liveView = liveView;
        AccountService.getInstance().addObserver(accountSubscriber);
    }

    @Override
    public void bindMessageView(LiveActivityContract.MessageView messageView) {
        this.messageView = messageView;
        // Binding goes both ways so the message view can call back into this presenter.
        this.messageView.bindMessagePresenter(this);
        // Pushes the current ban state and count, because the view may be bound after room
        // messages have already set them; liveModel must already be set by init, reconnect or
        // setLiveModel, since the count adds its fake count.
        messageView.disableChat(chatDisabled);
        messageView.showPeopleCount(peopleCount + liveModel.getFakeCount());
    }

    @Override
    public void followDoctor(String doctorId) {
        // The request runs only after the login flow hands back a user, whose id is sent with the
        // doctor id.
        KernelLoginUtils.startLoginForResult(userInfo -> {
            LiveObservableUtils.registerUser();
            // The subscription is added to the shared CompositeSubscription so onUnSubscribe
            // cancels it if the screen goes away first.
            subscriptions.add(ApiClient.getLiveApi().followDoctor(doctorId, userInfo.getUserid(), "2")
                    .doOnNext(Pretreat::check)
                    .subscribe(new com.ralvonia.bj.network.impl.CallBack<BaseResponse<Void>>() {
                        @Override
                        public void onError(Throwable e) {
                            // Any error, including one raised by Pretreat::check on the response,
                            // reports failure to the bound message view.
                            super.onError(e);
                            if (messageView != null) {
                                messageView.onFollowDoctor(false);
                            }
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            // Any response that reaches onNext is reported as a successful follow.
                            if (messageView != null)
                                messageView.onFollowDoctor(true);
                        }
                    }));
        });
    }

    @Override
    public void init(LiveModel liveModel) {
        // The model is stored before entering the room because every callback registered below
        // reads liveModel.
        this.liveModel = liveModel;
        liveView.startOnlyOnce();
        VssRoomManger.getInstance().enterRoom(liveModel.getVssToken(), liveModel.getVssRoomId(), new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo responseRoomInfo) {
                // Maps vhStatus: 2 gives LIVE_BEFORE, 1 gives LIVING, and any other value, such as
                // 0 or 3, gives LIVE_END.
                if (liveModel.getVhStatus() == 2) {
                    liveStatus = LiveStatus.LIVE_BEFORE;
                } else if (liveModel.getVhStatus() == 1) {
                    liveStatus = LiveStatus.LIVING;
                } else {
                    liveStatus = LiveStatus.LIVE_END;
                }
                liveView.adapterState(liveStatus);
                liveView.loadSuccess();
                // Room id and token are saved before the player is built, since player.start below
                // and later refreshes depend on them.
                roomId = responseRoomInfo.getRoom_id();
                accessToken = responseRoomInfo.getPaas_access_token();
                ResponseUserStatus UserStatus = responseRoomInfo.getUserStatus();
                // The ban is evaluated only when is_banned is non-empty; chat is then disabled if
                // the user or the whole room is marked "1". With an empty is_banned, the earlier
                // chatDisabled value stays untouched.
                if (UserStatus != null && !TextUtils.isEmpty(UserStatus.getIs_banned())) {
                    chatDisabled = "1".equals(UserStatus.getIs_banned())
                            || "1".equals(responseRoomInfo.getAttributes().getAll_banned());
                    if (messageView != null)
                        messageView.disableChat(chatDisabled);
                }
                // Registered under the key "service_all", the same key used to clear the listener
                // on login and in onUnSubscribe.
                VssRoomManger.getInstance().setVssMessageLister(new IVssMessageLister() {

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e(s);
                    }

                    @Override
                    public void onMessage(MessageData messageData) {
                        LogUtils.d("状态监控:   " + JSON.toJSONString(messageData));
                        // Messages without a type are ignored.
                        if (messageData == null || TextUtils.isEmpty(messageData.getType())) {
                            return;
                        }
                        switch (messageData.getType()) {
                            case "live_start":
                                //开始直播
                                if (player != null && player.isPlaying()) {
                                    return;
                                }
                                LogUtils.d("状态监控:   开始推流");
                                liveStatus = LiveStatus.LIVING;
                                liveView.adapterState(liveStatus);
                                if (messageView != null) {
                                    messageView.showRefresh(false);
                                }
                                refresh();
                                break;
                            case "live_over":
                                //停止直播
                                if (player == null || !player.isPlaying()) {
                                    return;
                                }
                                player.pause();
                                LogUtils.d("状态监控:   停止推流");
                                break;
                            case "room_kickout":
                                LogUtils.d("状态监控:   被踢");
                                // Being kicked only switches the view state to LIVE_DISABLE; the
                                // player is left as it is.
                                liveStatus = LiveStatus.LIVE_DISABLE;
                                liveView.adapterState(liveStatus);
                                break;
                            case "disable":
                            case "disable_all":
                                //禁言
                                ToastUtil.showShort(ContextManager.getContext(),
                                        "您已被禁言");
                                // Single and room-wide bans are handled the same way, and the flag
                                // is kept for message views bound later.
                                chatDisabled = true;
                                if (messageView != null) {
                                    messageView.disableChat(true);
                                }
                                break;
                            case "permit":
                            case "permit_all":
                                //解除禁言
                                ToastUtil.showShort(ContextManager.getContext(),
                                        "您已被取消禁言");
                                chatDisabled = false;
                                if (messageView != null) {
                                    messageView.disableChat(false);
                                }
                                break;
                            case "Join":
                                //加入直播间
                                LogUtils.d("状态监控:   加入直播间");
                                // The pv value carried by the message replaces the count rather
                                // than being added to it.
                                peopleCount = messageData.getImMessageInfo().getPv();
                                if (messageView != null) {
                                    messageView.showPeopleCount(peopleCount + liveModel.getFakeCount());
                                }
                                break;
                            case "Leave":
                                //退出直播
                                LogUtils.d("状态监控:   离开直播间");
                                peopleCount = messageData.getImMessageInfo().getPv();
                                if (messageView != null) {
                                    messageView.showPeopleCount(peopleCount + liveModel.getFakeCount());
                                }
                                break;
                            // A default label in the middle does not stop the later case labels
                            // from matching, since a Java switch jumps to the matching label
                            // whatever its position.
                            default:
                                break;
                            case "service_im":
                                // Chat whose sender id is "join_" plus this model's join id is
                                // dropped, so this viewer's own messages are not added again.
                                if (TextUtils.equals(messageData.getImMessageInfo().getSender_id(), "join_" + liveModel.getJoinId())) {
                                    return;
                                }
                                VssMessageChatData vssMessageChatData =
                                        (VssMessageChatData) messageData.getT();
                                if (vssMessageChatData == null) {
                                    return;
                                }
                                if (messageView != null) {
                                    messageView.receiveMessage(LiveMessage.valueOf(vssMessageChatData));
                                }
                                break;
                            case "service_custom":
                                // The custom payload's text is JSON parsed into a
                                // LiveCustomerMessage whose type picks the branch below.
                                VssMessageChatData data = (VssMessageChatData) messageData.getT();
                                LiveCustomerMessage customerMessage = JSON.parseObject(data.getText_content(), LiveCustomerMessage.class);
                                if ("live_break_up".equals(customerMessage.getType())) {
                                    // A live_break_up ends the stream in the view and stops,
                                    // rather than pauses, a playing player.
                                    liveStatus = LiveStatus.LIVE_END;
                                    liveView.adapterState(liveStatus);
                                    if (player != null && player.isPlaying()) {
                                        player.stop();
                                    }
                                } else if ("like".equals(customerMessage.getType())) {
                                    if (messageView != null) {
                                        // Every like is shown as a type 1 message, but the
                                        // animation plays only when the sender is neither the
                                        // logged-in user nor this join id. For example, a guest
                                        // with join id J5 receiving its own like passes the first
                                        // check, fails the second and gets no animation.
                                        LiveLikeMessage likeMessage = customerMessage.parseData(LiveLikeMessage.class);
                                        LiveMessage liveMessage = new LiveMessage(likeMessage.getNickName(), likeMessage.getContent());
                                        liveMessage.setType(1);
                                        messageView.receiveMessage(liveMessage);
                                        if (!AccountService.getInstance().isLogin() ||
                                                !TextUtils.equals(likeMessage.getUserId(), AccountService.getInstance().getUserInfo().getUserid())) {
                                            if (!TextUtils.equals(likeMessage.getUserId(), liveModel.getJoinId())) {
                                                messageView.playLikeAnim(likeMessage.getCount());
                                            }
                                        }
                                    }
                                } else if ("roomInfoUpdate".equals(customerMessage.getType())) {
                                    if (messageView != null) {
                                        // The received base limit becomes the model's new fake
                                        // count, so later Join and Leave displays use it too; both
                                        // the update and the display happen only while a message
                                        // view is bound.
                                        LiveBaseLimit baseLimit = customerMessage.parseData(LiveBaseLimit.class);
                                        liveModel.setFakeCount(baseLimit.getBaseLimit());
                                        messageView.showPeopleCount(baseLimit.getBaseLimit() + peopleCount);
                                    }
                                } else if ("live_start".equals(customerMessage.getType())) {
                                    if (messageView != null) {
                                        // Unlike the plain live_start message, this variant does
                                        // not check whether the player is already playing and acts
                                        // only while a message view is bound.
                                        LogUtils.d("状态监控:   开始推流");
                                        liveStatus = LiveStatus.LIVING;
                                        liveView.adapterState(liveStatus);
                                        messageView.showRefresh(false);
                                        refresh();
                                    }
                                }
                                break;
                        }
                    }
                }, "service_all");
                // Connection state changes are only logged; nothing reconnects here.
                VssRoomManger.getInstance().setVssCallBackLister(new IVssCallBackLister() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtils.d("状态监控:   i=" + i + "   IVssCallBackLister#error:" + s);
                    }

                    @Override
                    public void onStateChanged(ConnectServer.State state, int i) {
                        switch (state) {
                            case STATE_CONNECTED:
                                LogUtils.d("状态监控:   连接成功   i=" + i);
                                break;
                            case STATE_CONNECTIONG:
                                LogUtils.d("状态监控:   建立连接中   i=" + i);
                                break;
                            case STATE_DISCONNECT:
                                LogUtils.d("状态监控:   断开连接   i=" + i);
                                break;
                        }
                    }
                });
                // A player is built only if the view supplies a container, which is emptied first
                // so it holds exactly one player view.
                ViewGroup container = liveView.getLiveContainer();
                if (container != null) {
                    container.removeAllViews();
                    VHVideoPlayerView playerView = new VHVideoPlayerView(container.getContext());
                    container.addView(playerView);
                    VHLivePlayer.Builder builder = new VHLivePlayer.Builder()
                            .videoPlayer(playerView)
                            .listener(new VHPlayerListener() {
                                @Override
                                public void onError(int code, int arg1, String msg) {
                                    // -1 is a connection error
                                    if (code != -1) {
                                        LogUtils.d("状态监控:   其他错误  " + msg + "   innerCode=" + arg1);
                                    } else {
                                        LogUtils.d("状态监控:   连接错误  " + msg + "   innerCode=" + arg1);
                                    }
                                    // Errors arriving when no player is set are only logged.
                                    if (player == null) {
                                        return;
                                    }
                                    // The refresh prompt and toast appear only while the status is
                                    // LIVING and a message view is bound.
                                    if (liveStatus == LiveStatus.LIVING) {
                                        if (messageView != null) {
                                            messageView.showRefresh(true);
                                            ToastUtil.showShort(ContextManager.getContext(),
                                                    "连接已断开, 请刷新重连");
                                        }
                                    }
                                }

                                @Override
                                public void onEvent(int code, String msg) {
                                    switch (code) {
                                        // Event -272 sets LIVING and hides the refresh prompt
                                        // before starting or resuming through refresh, unless the
                                        // player is already playing.
                                        case -272:
                                            LogUtils.d("状态监控:   开始推  " + msg);
                                            liveStatus = LiveStatus.LIVING;
                                            liveView.adapterState(liveStatus);
                                            if (messageView != null) {
                                                messageView.showRefresh(false);
                                            }
                                            if (player.isPlaying()) {
                                                return;
                                            }
                                            refresh();
                                            break;
                                        // Event -273 pauses a playing player and leaves liveStatus
                                        // as it is.
                                        case -273:
                                            LogUtils.d("状态监控:   停止推流  " + msg);
                                            if (!player.isPlaying()) {
                                                return;
                                            }
                                            player.pause();
                                            break;
                                        // The message of event -262 is parsed as an integer; a
                                        // value above 200 hides the refresh prompt, so "350" hides
                                        // it, "150" leaves it, and non-numeric text is caught and
                                        // printed.
                                        case -262:
                                            LogUtils.d("状态监控:   下载速率  " + msg);
                                            try {
                                                if (Integer.parseInt(msg) > 200) {
                                                    if (messageView != null) {
                                                        messageView.showRefresh(false);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        // These events are only logged.
                                        case -265:
                                            LogUtils.d("状态监控:   视频大小变化  " + msg);
                                            break;
                                        case -260:
                                            LogUtils.d("状态监控:   切换分辨率  " + msg);
                                            break;
                                        case -261:
                                            LogUtils.d("状态监控:   支持的分辨率  " + msg);
                                            break;
                                    }
                                }

                                @Override
                                public void onStateChanged(Constants.State state) {
                                    switch (state) {
                                        // START reports a successful load to the view again, once
                                        // playback has really begun.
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
                            });
                    // The draw mode and resolution setting are applied right after building,
                    // before any start.
                    player = builder.build();
                    player.setDrawMode(com.pelvador.business.common.Constants.DrawMode.kPelvaDorDrawModeAspectFill.getValue());
                    player.setDPI("same");
                    // Starts at once only if the view is visible; otherwise the start waits for
                    // startPlayerIfNeed.
                    if (liveView.visible()) {
                        player.start(roomId, accessToken);
                    } else {
                        pendingStart = true;
                    }
                    // The view receives the player whether or not it has started yet.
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
    public void onUnSubscribe() {
        if (player != null) {
            player.release();
        }
        subscriptions.unsubscribe();
        VssRoomManger.leaveRoom();
        VssRoomManger.getInstance().setVssMessageLister(null, "service_all");
        AccountService.getInstance().unSubscibe(accountSubscriber);
    }

    /**
     * Picks an identity first: a logged-in user's id and nickname, or else the upper-cased value
     * from Utils.getIMEI, or a random int when that value is empty. For example, an empty device
     * id and nextInt of -12345 give the user id "-12345".
     */
    public void reconnect(LiveModel liveModel) {
        this.liveModel = liveModel;
        String userId;
        String userName;
        if (AccountService.getInstance().isLogin()) {
            userId = AccountService.getInstance().getUserInfo().getUserid();
            userName = AccountService.getInstance().getUserInfo().getNickname();
        } else {
            String imei = Utils.getIMEI(ContextManager.getContext());
            // The generator is seeded from the current time, so each guest reconnect normally
            // produces a new id.
            Random random = new Random(System.currentTimeMillis());
            int visitorNumber = random.nextInt();
            userId = TextUtils.isEmpty(imei) ? String.valueOf(visitorNumber) : imei.toUpperCase();
            userName = "访客";
        }
        UserInfoData userinfo = new UserInfoData(userId, userName, "", "2", "1", "1", "0");
        // The identity is set on the SDK before initWatch so the watch session uses it.
        PelvadorSDK.getInstance().setUserInfo(userinfo.toJsonString());
        com.pelvador.business.PelvadorSDK.initWatch(liveModel.getLiveId(), userId, userName, "", 1, new WebinarInfoDataSource.LoadWebinarInfoCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.e(msg);
                // Only 10046 and 10047 map to a live state; every other code is a failure
                switch (errorCode) {
                    case 10046:
                        liveStatus = LiveStatus.LIVE_END;
                        break;
                    case 10047:
                        liveStatus = LiveStatus.LIVE_DISABLE;
                        break;
                    default:
                        liveView.error("初始化直播间失败", "", R.mipmap.ui_img_progress_error);
                        return;
                }
                // Only the two mapped codes reach this point, since every other code returns after
                // showing the error.
                if (liveStatus != null) {
                    liveView.adapterState(liveStatus);
                    liveView.loadSuccess();
                }
            }

            @Override
            public void onWebinarInfoLoaded(String webinarId, WebinarInfo webinarInfo) {
                // The loaded webinar info is stored on the model before init enters the room with
                // it.
                LiveActivityPresenter.this.liveModel.setVhData(webinarInfo);
                // Uses the same 2, 1, other mapping as init, so the view state is shown before the
                // room is entered.
                int mode = webinarInfo.status;
                if (mode == 2) {
                    liveStatus = LiveStatus.LIVE_BEFORE;
                } else if (mode == 1) {
                    liveStatus = LiveStatus.LIVING;
                } else {
                    liveStatus = LiveStatus.LIVE_END;
                }
                liveView.adapterState(liveStatus);
                init(LiveActivityPresenter.this.liveModel);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the reference is dropped; the room, the player and the listeners keep running, and
        // updates are skipped until a view is bound again.
        this.messageView = null;
    }

    @Override
    public void refresh() {
        // Without a player, for example after a failed room entry, nothing happens.
        if (player == null) {
            return;
        }
        // A paused player resumes; otherwise a new start happens only when the current status is
        // LIVING, else nothing.
        if (player.resumeAble()) {
            player.resume();
        } else if (liveStatus == LiveStatus.LIVING) {
            player.start(roomId, accessToken);
        }
    }

    @Override
    public void sendHeart(int count) {
        // Zero or negative counts send nothing.
        if (count <= 0) {
            return;
        }
        LiveLikeMessage likeMessage = new LiveLikeMessage();
        if (AccountService.getInstance().isLogin()) {
            likeMessage.setNickName(AccountService.getInstance().getUserInfo().getNickname());
            likeMessage.setUserId(AccountService.getInstance().getUserInfo().getUserid());
        } else {
            // Guests are identified by the model's join id, which matches the join id check on
            // received likes.
            likeMessage.setNickName("访客" + liveModel.getJoinId());
            likeMessage.setUserId(liveModel.getJoinId());
        }
        // The displayed text includes the count, so a count of 3 puts 3 in the message.
        likeMessage.setContent("为主播点了" + count + "个赞");
        likeMessage.setCount(count);
        LiveCustomerMessage customerMessage = new LiveCustomerMessage();
        // The like is wrapped as a "like" custom message and sent on "service_custom", the same
        // type and channel the receiving branch handles.
        customerMessage.setType("like");
        customerMessage.setDataObject(likeMessage);
        VssRoomManger.getInstance().sendMsg(JSON.toJSONString(customerMessage), "service_custom", new CallBack<ResponseRoomInfo>() {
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
    public void sendMessage(String message) {
        // The raw text is sent with an empty channel string, and the result is only logged.
        VssRoomManger.getInstance().sendMsg(message, "", new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo responseRoomInfo) {
                LogUtils.d("send message success  " + message);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e(s);
            }
        });
    }


    @Override
    public void setLiveModel(LiveModel liveModel) {
        // Replaces the model without entering the room again or rebuilding the player.
        this.liveModel = liveModel;
    }

    @Override
    public boolean startPlayerIfNeed() {
        // Returns true only when a deferred start was run; each deferred start happens at most
        // once.
        if (pendingStart) {
            player.start(roomId, accessToken);
            pendingStart = false;
            return true;
        }
        return false;
    }

    @Override
    public void unFollowDoctor(String doctorId) {
        // Same flow as followDoctor, but without registering the user first, and the result goes
        // to onUnFollowDoctor.
        KernelLoginUtils.startLoginForResult(userInfo -> {
            subscriptions.add(ApiClient.getLiveApi().unFollowDoctor(doctorId, userInfo.getUserid())
                    .doOnNext(Pretreat::check)
                    .subscribe(new com.ralvonia.bj.network.impl.CallBack<BaseResponse<Void>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (messageView != null) {
                                messageView.onUnFollowDoctor(false);
                            }
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (messageView != null)
                                messageView.onUnFollowDoctor(true);
                        }
                    }));
        });
    }
}
