/*
 * Base chat screen that shows one conversation's history in pages of 20 and keeps that list in
 * step with new messages, state updates and deletions from the IM client. initData reads the
 * conversation and logged-in user from the launching Intent. initViews then builds the adapter and
 * input view and starts loading; onConnectStateChanged runs the same setup once the connection is
 * up if no load has started yet. New messages reach the list through onMessageDispatched and
 * through intercept, which is registered as the message interceptor only between onResume and
 * onPause. A synchronized cache of sender names and avatars feeds the adapter's user resolver, and
 * any change to it triggers a list refresh. Subclasses supply the image loader and the click,
 * long-click, action and status handlers, and may override onStatusApplied and onUnsendSent.
 */
package com.ralvonia.obnolix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.imkit.messages.JKIMMessageListView;
import com.ralvonia.imkit.model.IJKIMMessage;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMIUser;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.bean.ext.JKIMMessageExt;
import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;
import com.ralvonia.obnolix.extmsg.model.JKIMHealthProductsMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMShowTimeMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMStatusChangeMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemUnsendMessage;
import com.ralvonia.obnolix.ui.view.JKIMChatInputView;
import com.ralvonia.obnolix.ui.view.JKIMDoctorChatInputView;
import com.ralvonia.obnolix.ui.view.JKIMDragFrameLayoutView;
import com.ralvonia.obnolix.ui.view.JKIMSoftKeyboardSizeWatchLayout;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.ralvonia.ui.widget.JkHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.KeyboardUtils;
import app.util.PermissionUtils;
import app.util.ScreenUtils;

import app.im.dispatch.IMClient;
import app.listener.ConnectionListener;
import app.listener.MessageDeleteListener;
import app.listener.ResultCallback;
import app.im.util.MessageUtil;
import app.chat.list.MediaPlayerManager;
import app.chat.list.MessageAdapter;
import app.imkit.ui.ImageLoader;
import app.imkit.ui.UserInfoResolver;
import app.message.util.MessageStatusMapper;
import app.base.presenter.Presenter;
import app.im.ImManager;
import app.chat.helper.ImPrefs;
import app.im.shell.helper.PendingMessages;
import chat.callback.OnMessageListener;
import app.chat.ui.adapter.FilteredMessageAdapter;
import app.chat.ui.contract.ChatInputContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 基本聊天界面
 * 定义抽象方法
 */
public abstract class JKIMBaseChatActivity<T extends Presenter> extends JKIMBaseActivity<T>
		implements
		View.OnTouchListener,
		OnMessageListener,
		ConnectionListener,
		MessageDeleteListener,
		ImManager.MessageListener,
		ImManager.MessageInterceptor {
	private static final String TAG = "JKIMBaseChatActivity";

	@BindView(2281)
	public View imTitleBarRL;
	@BindView(2129)
	public ImageView backIV;
	@BindView(2579)
	public TextView titleTV;
	@BindView(2318)
	public LinearLayout llYellowTips;
	@BindView(2616)
	public TextView tvYellowTips;
	@BindView(2401)
	public ImageView nextIV;
	@BindView(2403)
	public TextView nextTV;
	@BindView(2402)
	public View nextRL;
	@BindView(2629)
	public TextView visitTV;

	/**
	 * initViews fills only one of these two, chosen by ImManager's doctor flag, and getInputView
	 * uses the same flag to choose, so the other stays null.
	 */
	private JKIMDoctorChatInputView doctorInputView;
	private JKIMChatInputView chatInputView;

	public JKIMUIConversation conversation; // 当前会话，添加额外信息
	public JKIMConversationExtExtraction extraction; // 二次提取后的扩展
	public JKIMUserInfo userInfo = null; // 当前登录用户信息，此参数由上一页传递而来
	public FilteredMessageAdapter<JKIMUIMessage> messageAdapter;

	@BindView(2444)
	public SmartRefreshLayout refreshLayout;
	@BindView(2375)
	public JKIMMessageListView mChatView;
	@BindView(2155)
	public JKIMDragFrameLayoutView chatEndView;
	@BindView(2161)
	public View contentView;
	public static final String EXTRA_CONVERSATION = "EXTRA_Conversation";
	public static final String EXTRA_USER_INFO = "EXTRA_UserInfo";
	public InputMethodManager inputMethodManager;
	/**
	 * Set by startLoading; onConnectStateChanged reads it so the first initData and load run only
	 * if no load has started yet.
	 */
	private boolean initialized=false;
	/**
	 * Page size for both the newest-page request and each older-page request.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Last status applied to the screen; -1 means none yet, so the first status-change message is
	 * always applied.
	 */
	public int currentStatus=-1;
	private Window window;
	private Handler handler;
	private Runnable pendingRunnable;
	/**
	 * Drives the countdown in the yellow tip; showVisitTips cancels any earlier timer before
	 * starting a new one, and onDestroy cancels it.
	 */
	private CountDownTimer countDownTimer;

	/**
	 * Sender info keyed as "system:id"; written from intercept, which posts its refresh with
	 * runOnUiThread, and from UI-thread code, hence the synchronized map.
	 */
	private Map<String, JKIMUserInfo> userInfoCache = Collections.synchronizedMap(new HashMap<>());

	/**
	 * 添加消息到列表
	 *
	 * @param uiMessage 消息对象
	 */
	public void addMessage(JKIMUIMessage uiMessage, boolean realTime) {
		// Before initAdapter has run there is no adapter and the message is dropped.
		if(messageAdapter!=null) {
			messageAdapter.prependMessage(uiMessage, realTime);
		}
	}

	/**
	 * 获取 targetId
	 *
	 * @return targetId
	 */
	public String getTargetId() {
		// Null before initData, or when the Intent carried no conversation.
		if (conversation == null) {
			return null;
		}
		return conversation.getTargetId();
	}

	/**
	 * 获取代表用户对话输入框的View
	 */
	public ChatInputContract.InputView getInputView(){
		if (ImManager.getInstance().isDoctor()) {
			return doctorInputView;
		}else{
			return chatInputView;
		}
	}

	/**
	 * 判断聊天室是否连接上了
	 *
	 * @return 是否建立连接
	 */
	public boolean isConnected() {
		return IMClient.getInstance().getConnectState() == JKIMConnectState.STATE_CONNECTED;
	}

	public abstract ImageLoader createImageLoader();

	/** 消息点击事件 **/
	public abstract void onMessageClick(JKIMUIMessage message);
	/**
	 * 消息长按处理
	 * @param message
	 */
	public abstract void onMessageLongClick(JKIMUIMessage message);
	/** 消息状态刷新 **/
	public abstract void onMessageStatus(JKIMMessage message);
	/**
	 * 处理当前会话收到的新消息
	 */
	@Override
	public void onMessageDispatched(JKIMMessage message, boolean left) {
		LogUtils.i(LogUtils.LogType.IM_MESSAGE, JKIMBaseChatActivity.class.getName(), "onReceived", message.getContent());
		// A message belongs to this screen only if the peer id and peer system, both derived from
		// the message and the current uid, match the conversation, and its type matches too.
		if (TextUtils.equals(conversation.getTargetId(), MessageUtil.getPeerId(message, IMClient.getInstance().getUid()))
				&& conversation.getTargetSystem() == MessageUtil.getPeerSystemId(message, IMClient.getInstance().getUid())
				&& conversation.getConversationType() == message.getType()) {
			// Recall messages are ignored here and never enter the list.
			if (message.getMessageContent() instanceof JKIMRecallMessage) {
				return;
			}
			// Only status-change content that is not also a show-time message updates the
			// conversation status.
			if (!(message.getMessageContent() instanceof JKIMShowTimeMessage)
					&& message.getMessageContent() instanceof JKIMStatusChangeMessage) {
				JKIMMessageExt messageExt = JKIMUtil.getMessageExt(message);
				int status = messageExt.getConversationStatus();
				// 只有咨询状态变化时 才进入 更新状态方法
				if (currentStatus == -1 || currentStatus != status) {
					// Unlike applyConversationStatus, this path changes the extraction in memory
					// only and does not call saveExtractionOfConversation.
					this.extraction.setTitle(messageExt.getAskId());
					this.extraction.setProgress(status);
					onStatusApplied(status);
					currentStatus = status;
				}
			}
			JKIMUIMessage item = new JKIMUIMessage(message);
			List<JKIMUIMessage> messages = messageAdapter.getMessages();
			// The contains check keeps a message that is already in the list from being added
			// again; new items go in through prependMessage with realTime true.
			if (!messages.contains(item)) {
				messageAdapter.prependMessage(item, true);
			}
			// A new or changed sender name or avatar needs a full redraw so that rows already on
			// screen show it.
			if (mergeUserInfo(message)) {
				messageAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onMessage(JKIMMessage message) {
	}
	/**
	 * 用于处理阅读事件
	 */
	@Override
	public void onMessagePrepared(JKIMMessage message) {
		// Marks the message read when it belongs to the open conversation; this check compares
		// peer id and system only, not conversation type.
		String targetID = MessageUtil.getPeerId(message, IMClient.getInstance().getUid());
		int peerSystemId = MessageUtil.getPeerSystemId(message, IMClient.getInstance().getUid());
		if (TextUtils.equals(targetID, conversation.getTargetId())
				&& peerSystemId == conversation.getTargetSystem()) {
			message.setIsRead(true);
		}

	}
	/**
	 * 删除列表中的消息
	 */
	@Override
	public void deleteMessages(Long[] ids) {
		messageAdapter.removeMessagesByIds(ids);
	}

	/**
	 * 更新列表中的消息
	 */
	@Override
	public void onMessageDeleted(JKIMMessage message) {
		messageAdapter.updateMessage(new JKIMUIMessage(message));
	}

	/**
	 * 用于处理消息拦截器事件
	 * 通过 setMessageInterceptor 添加消息处理器 activity在onResume添加 onPause清空
	 */
	@Override
	public void intercept(JKIMMessage message) {
		// Recall messages are skipped before any list or pending-state work.
		if (message.getMessageContent() instanceof JKIMRecallMessage) {
			return;
		}
		// This match leaves out conversation type, unlike the one in onMessageDispatched.
		if (TextUtils.equals(conversation.getTargetId(), MessageUtil.getPeerId(message, IMClient.getInstance().getUid()))
				&& conversation.getTargetSystem() == MessageUtil.getPeerSystemId(message, IMClient.getInstance().getUid())) {
			// updateLastMessage posts its list work to the UI thread, so the state change lands in
			// the list after this method returns.
			updateLastMessage(message);
			if (mergeUserInfo(message)){
				// intercept may run off the UI thread, so the redraw is posted with runOnUiThread.
				runOnUiThread(() -> refreshMessages());
			}

			// Status handling runs for every matching message, whether or not the list changed.
			updateMessageStatus(message);
		}
	}

	/**
	 * 更新列表中对应消息的状态，列表中不存在时添加该消息
	 * @param message
	 */
	private void updateLastMessage(JKIMMessage message) {
		if(message!=null){
			if(llYellowTips!=null) {
				// Posting through a view runs the list lookup on the UI thread; if llYellowTips is
				// not bound, nothing is posted.
				llYellowTips.post(new Runnable() {
					@Override
					public void run() {
						List<JKIMUIMessage> messages = messageAdapter.getMessages();
						for (int i = 0; i < messages.size(); i++) {
							JKIMUIMessage m = messages.get(i);
							// Matches by message id: the first match gets the new state and only
							// that row is redrawn, and if no row matches the message is prepended
							// as a new item.
							if (m != null && m.getMessage() != null && m.getMessage().getId() != null && m.getMessage().getId().equals(message.getId())) {
								m.getMessage().setState(message.getState());
								messageAdapter.notifyItemChanged(i);
								return;
							}
						}
						messageAdapter.prependMessage(new JKIMUIMessage(message), true);
					}
				});
			}
		}
	}

	/**
	 * Returns true when the cache gains a sender, or when a cached entry takes a different,
	 * non-empty avatar or name. Empty incoming values never overwrite cached ones. Updates change
	 * the cached instance itself, which for the logged-in user can be the userInfo object from the
	 * Intent.
	 */
	private boolean mergeUserInfo(JKIMMessage message) {
		boolean dataSetChanged = false;
		if (message != null && message.getMessageContent() != null && message.getMessageContent().getUserInfo() != null) {
			JKIMUserInfo userInfo = message.getMessageContent().getUserInfo();
			if (userInfo != null) {
				// Key format matches initData's keys: sender system 2 and sender "abc" give
				// "2:abc".
				String key = String.format("%s:%s", message.getSenderSystem(), message.getSender());
				JKIMIUser cachedInfo = userInfoCache.get(key);
				if (cachedInfo == null) {
					userInfoCache.put(key, userInfo);
					dataSetChanged = true;
				} else {
					if (!TextUtils.equals(cachedInfo.getAvatarUrl(), userInfo.getAvatarUrl()) && !TextUtils.isEmpty(userInfo.getAvatarUrl())) {
						cachedInfo.setAvatarUrl(userInfo.getAvatarUrl());
						dataSetChanged = true;
					}
					if (!TextUtils.equals(cachedInfo.getDisplayName(), userInfo.getDisplayName()) && !TextUtils.isEmpty(userInfo.getDisplayName())) {
						cachedInfo.setDisplayName(userInfo.getDisplayName());
						dataSetChanged = true;
					}
				}
			}
		}
		return dataSetChanged;
	}

	private JKIMConversationType resolveConversationType(JKIMConversation conversation) {
		JKIMConversationType type = JKIMConversationType.PRIVATE;
		return conversation != null && conversation.getConversationType() != null ? conversation.getConversationType()
				: type;
	}

	/**
	 * A send success removes the message's unique id from PendingMessages. A send failure triggers
	 * the unsend notice only when no pending entry exists for that id.
	 */
	private void updateMessageStatus(JKIMMessage message) {
		IJKIMMessage.MessageStatus status = MessageStatusMapper.toMessageStatus(message);
		if (status == IJKIMMessage.MessageStatus.SEND_SUCCEED) {
			PendingMessages.remove(message.getUniqueId());
		} else if (status == IJKIMMessage.MessageStatus.SEND_FAILED) {
			if (PendingMessages.get(message.getUniqueId()) == null) {
				sendUnsendIfNeeded(message);
			}
		}
	}
	/**
	 * Only the doctor role sends the notice, and never for system, show-time, status-change or
	 * health-products content.
	 */
	private void sendUnsendIfNeeded(JKIMMessage message){
		if(ImManager.getInstance().isDoctor()){
			if(message!=null&&message.getMessageContent()!=null){
				JKIMMessageContent content = message.getMessageContent();
				if(content instanceof JKIMSystemMessage
						|| content instanceof JKIMShowTimeMessage
						|| content instanceof JKIMStatusChangeMessage
						|| content instanceof JKIMHealthProductsMessage){
					return;
				}
				sendUnsendMessage();
				onUnsendSent();
			}
		}
	}

	/**
	 * 用于处理重新连接
	 */
	@Override
	public void onConnectStateChanged(JKIMConnectState state) {
		LogUtils.i(LogUtils.LogType.IM_MESSAGE, JKIMBaseChatActivity.class.getName(), "onConnectStatusChange", state.toString());
		// Once connected, and only if no load has started, this reads the Intent data and loads
		// the newest page.
		if (isConnected()) {
			onVisibilityChanged(false);
			if (!initialized) {
				initData();
				startLoading();
			}else{
				onVisibilityChanged(false);
			}
		}
	}

	private void setupKeyboardListener() {
		if (getInputView() != null) {
			// Each keyboard resize scrolls to position 0, the newest end of the list, since
			// loadNextPage appends older pages at the far end.
			getInputView().addOnResizeListener(new JKIMSoftKeyboardSizeWatchLayout.OnResizeListener() {
				@Override
				public void onResize(int keyboardHeight) {
					resetScroll();
				}
				@Override
				public void onHide() {
				}
			});
		}
	}

	@Override
	public int getLayout() {
		// The doctor and patient layouts differ, but both give the input view the same id,
		// R.id.chatInputView.
		if (ImManager.getInstance().isDoctor()){
			return R.layout.jkim_shell_activity_doctor_chat;
		}else {
			return R.layout.jkim_shell_activity_patient_chat;
		}
	}

	/**
	 * 读取上一页传入的会话和用户信息
	 */
	@Override
	public void initData() {
		// Both extras are required; if either is missing the screen closes before anything else
		// reads it.
		conversation = (JKIMUIConversation) getIntent().getParcelableExtra(EXTRA_CONVERSATION);
		if (conversation == null) {
			finish();
			return;
		}
		// A missing type defaults to PRIVATE, set on the wrapped conversation that
		// getConversationType reads through.
		if (conversation.getConversationType() == null) {
			conversation.getConversation().setConversationType(JKIMConversationType.PRIVATE);
		}
		userInfo = (JKIMUserInfo) getIntent().getParcelableExtra(EXTRA_USER_INFO);
		if (userInfo == null) {
			finish();
			return;
		}
		extraction = conversation.getConversationOuterExt();
		// Seeds the peer's entry from the conversation's title and avatar so rows resolve before
		// any message carries user info; containsKey keeps an entry that messages have already
		// filled.
		String targetKey = String.format("%s:%s", conversation.getTargetSystem(), conversation.getTargetId());
		if (!userInfoCache.containsKey(targetKey)) {
			userInfoCache.put(targetKey, new JKIMUserInfo(conversation.getTargetId(),
					conversation.getTitle(),
					conversation.getAvatar(),
					conversation.getTargetSystem()));
		}
		String loginUserId = IMClient.getInstance().getLoginUserId();
		// The self key uses the login system and id from IMClient, in the same "system:id" form as
		// message senders.
		String selfKey = String.format("%s:%s", IMClient.getInstance().getLoginUserSystem(), loginUserId);
		if (!userInfoCache.containsKey(selfKey)) {
			userInfoCache.put(selfKey, userInfo);
		}
	}

	/**
	 * 初始化视图代码
	 */
	@Override
	public void initViews() {
		super.initViews();
		// Stops here when initData found no conversation, since every step below reads it.
		if (conversation == null) {
			finish();
			return;
		}
		// Both layouts use the same id, so the doctor flag decides which field holds the view.
		if (ImManager.getInstance().isDoctor()){
			doctorInputView = findViewById(R.id.chatInputView);
		}else {
			chatInputView=findViewById(R.id.chatInputView);
		}
		TextUtils.isEmpty("patient");
		imTitleBarRL.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
		backIV.setImageResource(R.mipmap.mi_back_blue);
		titleTV.setTextColor(ContextCompat.getColor(mActivity, R.color.font_gray));
		nextRL.setVisibility(View.VISIBLE);
		backIV.setOnClickListener(this::onBackClicked);
		titleTV.setText(conversation.getTitle());
		mChatView.setHasFixedSize(true);
		mChatView.setOnTouchListener(this);
		// Marks the conversation read as the screen opens; onPause does the same when it leaves.
		refreshConversationInfo();
		// initAdapter must come before startLoading, which builds an adapter only if none exists
		// yet.
		initAdapter();
		JKIMUserInfo ownerUserInfo = new JKIMUserInfo(conversation.getTargetId(),
				conversation.getTitle(),
				conversation.getAvatar(),
				conversation.getTargetSystem());
		getInputView().setConversation(conversation, userInfo, ownerUserInfo, this);
		getInputView().addAnimationViewToWindow();
		startLoading();
		setupKeyboardListener();
	}
	/**
	 * 更新会话状态，状态变化时保存扩展信息
	 */
	public void applyConversationStatus(int status){
		// Saves the extraction only when progress actually changes, but onStatusApplied and
		// currentStatus are updated on every call.
		if(this.extraction.getProgress()!=status) {
			this.extraction.setProgress(status);
			ImManager.getInstance().saveExtractionOfConversation(this.conversation);
		}
		onStatusApplied(status);
		currentStatus = status;
	}

	/**
	 * Hook for subclasses, called with every status applied here or from a status-change message.
	 */
	public void onStatusApplied(int status) {

	}

	/**
	 * Removes from the caller's list, in place, any message whose id is already in the adapter,
	 * then wraps the rest. For incoming ids 5, 6, 7 with 6 already shown, the result holds 5 and
	 * 7. A null or empty input gives a new empty list.
	 */
	private ArrayList<JKIMUIMessage> convertMessages(List<JKIMMessage> messageList) {
		if (messageList != null && !messageList.isEmpty()) {
			// do remove duplicate
			ArrayList<JKIMUIMessage> result = new ArrayList<>();
			List<JKIMUIMessage> messages = messageAdapter.getMessages();
			if (messages != null && !messages.isEmpty()) {
				Iterator<JKIMMessage> iterator = messageList.iterator();
				while (iterator.hasNext()) {
					JKIMMessage iMessage = iterator.next();
					for (JKIMUIMessage uiMessage : messages) {
						if (iMessage != null && uiMessage != null && uiMessage.getMessage() != null && uiMessage.getMessage().getId() != null && uiMessage.getMessage().getId().equals(iMessage.getId())) {
							iterator.remove();
						}
					}
				}
			}
			for (JKIMMessage iMessage : messageList) {
				JKIMUIMessage uiMessage = new JKIMUIMessage(iMessage);
				result.add(uiMessage);
			}
			return result;
		}
		return new ArrayList<>();
	}

	public abstract void onMessageAction(JKIMUIMessage message);

	/**
	 * 初始化消息列表
	 */
	private void initAdapter() {
		UserInfoResolver userInfoResolver = new UserInfoResolver() {
			@Override
			public JKIMUserInfo resolve(String userId, JKIMUserInfo currentUserInfo) {
				return userInfoCache.get(userId);
			}
		};
		// The adapter gets the current uid as a string and the font size multiplier stored in
		// ImPrefs.
		messageAdapter = new FilteredMessageAdapter<>(String.valueOf(IMClient.getInstance().getUid()),
				createImageLoader(), userInfoResolver, ImPrefs.getInstance(mActivity).getFontMultipleSize());

		messageAdapter.setMessageClickListener(new MessageAdapter.MessageClickListener<JKIMUIMessage>() {
			@Override
			public void onMessageClick(JKIMUIMessage message) {
				JKIMBaseChatActivity.this.onMessageClick(message);
			}
		});

		messageAdapter.setMessageLongClickListener(new MessageAdapter.MessageLongClickListener<JKIMUIMessage>() {
			@Override
			public void onMessageLongClick(JKIMUIMessage message) {
				JKIMBaseChatActivity.this.onMessageLongClick(message);
			}
		});

		messageAdapter.setMessageActionListener(new MessageAdapter.MessageActionListener<JKIMUIMessage>() {
			@Override
			public void onMessageAction(JKIMUIMessage message) {
				JKIMBaseChatActivity.this.onMessageAction(message);
			}
		});

		messageAdapter.setMessageStatusListener(new MessageAdapter.MessageStatusListener<JKIMUIMessage>() {
			@Override
			public void onMessageStatus(JKIMUIMessage iMessage) {
				if (iMessage != null && iMessage.getMessage() != null) {
					JKIMBaseChatActivity.this.onMessageStatus(iMessage.getMessage());
				}
			}
		});

		JkHeader header = new JkHeader(this);
		// These labels are static fields of JkHeader, so setting them changes the text for every
		// JkHeader created afterwards, not just this one.
		JkHeader.REFRESH_HEADER_PULLDOWN = "下拉加载更多";
		JkHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
		JkHeader.REFRESH_HEADER_RELEASE = "释放立即加载";
		JkHeader.REFRESH_HEADER_FINISH = "加载完成";
		JkHeader.REFRESH_HEADER_FAILED = "加载失败";
		refreshLayout.setRefreshHeader(header);
		// Only pull-down is enabled, and it loads the next older page.
		refreshLayout.setEnableLoadmore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				loadNextPage();
			}
		});
		mChatView.setAdapter(messageAdapter);
		// No item animator, so list changes are drawn without animation.
		mChatView.setItemAnimator(null);
	}

	/**
	 * Sets initialized first, then clears the list and reloads the newest page. It runs from
	 * initViews, onRestart and the first connect, so returning to the screen rebuilds the list
	 * from history.
	 */
	private void startLoading() {
		initialized = true;
		if (messageAdapter == null) {
			initAdapter();
		}
		messageAdapter.clearMessages();
		loadLatestMessages();
	}

	private void loadLatestMessages() {
		onVisibilityChanged(true);
		// -1L as the anchor asks for the newest PAGE_SIZE messages.
		IMClient.getInstance().loadHistory(conversation.getConversationType(),
				conversation.getTargetId(), conversation.getTargetSystem(),
				-1L, PAGE_SIZE, new ResultCallback<List<JKIMMessage>>() {

					@Override
					public void onError(JKIMErrorCode iMErrorCode) {
						LogUtils.i(LogUtils.LogType.IM_MESSAGE, JKIMBaseChatActivity.class.getName(), "onError", iMErrorCode);
						JKIMBaseChatActivity.this.onVisibilityChanged(false);
					}

					@Override
					public void onSuccess(List<JKIMMessage> messageList) {
						LogUtils.i(LogUtils.LogType.IM_MESSAGE, JKIMBaseChatActivity.class.getName(), "get Messages",
								messageList != null ? messageList.size() : 0);
						ArrayList<JKIMUIMessage> uiMessages = convertMessages(messageList);
						messageAdapter.appendMessages(uiMessages);
						// Scrolls to position 0 so the newest message shows after the first load.
						messageAdapter.getLayoutManager().scrollToPosition(0);
						onVisibilityChanged(false);
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the input view first, then to PermissionUtils.
		getInputView().onActivityResult(requestCode, resultCode, data);
		PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		window = getWindow();
		// Both listeners are removed in onDestroy.
		IMClient.getInstance().addConnectStateListener(this);
		IMClient.getInstance().addClientListener(this);
	}

	@Override
	public void onDestroy() {
		IMClient.getInstance().removeClientListener(this);
		IMClient.getInstance().removeConnectStateListener(this);
		if (handler != null) {
			// Drops anything still queued on the handler before the screen goes away.
			handler.removeCallbacksAndMessages(null);
			handler = null;
			pendingRunnable = null;
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		// Releases the shared media player and tears down the input view before super.onDestroy.
		MediaPlayerManager.getInstance().release();
		if (getInputView() != null){
			getInputView().onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MediaPlayerManager.getInstance().stop();
		refreshConversationInfo();
		// Clearing the interceptor means intercept runs only while the screen is in the
		// foreground; onResume sets it again.
		ImManager.getInstance().setMessageInterceptor(null);
	}

	private void refreshConversationInfo() {
		// Called with a null callback, so the result is not checked.
		IMClient.getInstance().markConversationRead(conversation.getConversation(), null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		startLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.LogType logType = LogUtils.LogType.IM_MESSAGE;
		LogUtils.i(logType, JKIMBaseChatActivity.class.getName(), "onResume", IMClient.getInstance().getConnectState().toString());
		// Without a conversation and its extraction there is nothing to show, so the screen
		// closes.
		if (this.conversation == null || this.extraction == null) {
			finish();
			return;
		}
		if (ImManager.getInstance().isDisconnected()) {
			LogUtils.i(logType, JKIMBaseChatActivity.class.getName(), "onResume", "reconnect");
			// Asks ImManager to sync when it reports a disconnect; onConnectStateChanged runs once
			// the connection comes back.
			ImManager.getInstance().triggerSync();
			onVisibilityChanged(true);
		}
		ImManager.getInstance().setMessageInterceptor(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// On ACTION_DOWN it hides the keyboard and the more-functions and emoji panels. It returns
		// false so the list still gets the touch for scrolling.
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				try {
					View focusView = this.getCurrentFocus();
					if (inputMethodManager != null && focusView != null) {
						inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
						// Keeps the window in resize mode with the keyboard hidden after the tap.
						window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
						view.clearFocus();
					}
					getInputView().showMoreFunction(false);
					getInputView().showEmojiView(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case MotionEvent.ACTION_UP:
				// performClick keeps the list's accessibility click behavior.
				view.performClick();
				break;
		}

		return false;
	}

	public void setInputVisible(boolean visible) {
		if (getInputView() != null) {
			getInputView().setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if (!visible) {
			// Hiding the input also hides the soft keyboard; showing it does not open the
			// keyboard.
			KeyboardUtils.hideSoftInput(this);
		}
	}

	private void sendUnsendMessage() {
		JKIMSystemUnsendMessage content = JKIMSystemUnsendMessage.obtain();
		// The notice is sent to the current conversation's target, as the logged-in user in the
		// current client role, with a timestamp one second ahead of now.
		ImManager.getInstance().sendMessage(
				conversation.getConversationType(),
				conversation.getTargetId(),
				conversation.getTargetSystem(),
				IMClient.getInstance().getLoginUserId(),
				ImManager.getInstance().getClientRole().value,
				content,
				System.currentTimeMillis() + 1000L,
				conversation.getTarget(),
				true,
				null
		);
	}

	/**
	 * Hook for subclasses, called right after the unsend notice is sent.
	 */
	public void onUnsendSent(){

	}


	/**
	 * The click is reported to SensorsData after the back handling has run.
	 */
	@SensorsDataInstrumented
	private void onBackClicked(View v) {
		KeyboardUtils.hideSoftInput(mActivity);
		onBackPressed();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void refreshMessages() {
		messageAdapter.notifyDataSetChanged();
	}


	/**
	 * The anchor is the timestamp of the last item, the far end from position 0, or the current
	 * time if the list is empty. With 20 items and the last at 1000, the request is anchored at
	 * 1000; convertMessages drops any message that is already shown.
	 */
	private void loadNextPage() {
		onVisibilityChanged(true);
		long time = System.currentTimeMillis();
		if (messageAdapter.getItemCount() != 0) {
			LogUtils.i(LogUtils.LogType.IM_MESSAGE, JKIMBaseChatActivity.class.getName(), "loadNextPage", "loadNextPage");
			time = messageAdapter.getMessages().get(messageAdapter.getItemCount() - 1).getMessage().getTimestamp();
		}
		IMClient.getInstance().loadHistory(conversation.getConversationType(),
				conversation.getTargetId(), conversation.getTargetSystem(),
				time, PAGE_SIZE, new ResultCallback<List<JKIMMessage>>() {
					@Override
					public void onError(JKIMErrorCode iMErrorCode) {
						finishRefresh();
						onVisibilityChanged(false);
					}

					@Override
					public void onSuccess(List<JKIMMessage> messageList) {
						ArrayList<JKIMUIMessage> uiMessages = convertMessages(messageList);
						messageAdapter.appendMessages(uiMessages);
						finishRefresh();
						onVisibilityChanged(false);
					}
				});
	}

	private void finishRefresh() {
		// The refresh layout may be unbound, so it is checked before finishing.
		if(refreshLayout!=null) {
			refreshLayout.finishRefresh();
		}
	}
	private void swapLastMessage(JKIMMessage message, JKIMConversation conversation) {
		if (message.equals(conversation.getLastDisplayMsg())) {
			Collections.swap(messageAdapter.getMessages(), messageAdapter.getItemCount() - 1, messageAdapter.getItemCount() - 2);
			if (mChatView.getScrollState() == 0 || !mChatView.isComputingLayout()) {
				messageAdapter.notifyItemMoved(messageAdapter.getItemCount() - 1, messageAdapter.getItemCount() - 2);
			}
		}
	}

	private void resetScroll() {
		// Position 0 is where the newest message appears after the first load.
		messageAdapter.getLayoutManager().scrollToPosition(0);
	}

	public void setBottomPadding(int height) {
		if(refreshLayout==null){
			return;
		}
		// Only the bottom padding changes; the other three keep their values.
		refreshLayout.setPadding(refreshLayout.getPaddingLeft(), refreshLayout.getPaddingTop(), refreshLayout.getPaddingRight(), height);
	}

	/**
	 * The view is square, 57dp on a side. With a density of 2 the side is 114px, and with a
	 * visible height of 1800 the top margin is (1800 - 57) * 3 / 15 = 348 in integer math.
	 */
	public void showChatEnd(boolean visible,View.OnClickListener listener) {
		chatEndView.setVisibility(visible ?View.VISIBLE:View.GONE );
		int height = ScreenUtils.dpToPx(mActivity,57.0F);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chatEndView.getLayoutParams();
		lp.topMargin = (ScreenUtils.getVisibleHeight(mActivity) - height/2)*3/15;
		lp.height = height;
		lp.width =height;
		chatEndView.setAlignLeft(false);
		chatEndView.setLayoutParams(lp);
		chatEndView.setOnClickListener(listener);
	}
	public void showVisitTips(boolean visible, int remainSecond, int progress) {
		// Shown only when visible is true and remainSecond is not negative; a progress other than
		// revisit or accepted hides the tip.
		if(visible && remainSecond>=0) {
			String tips = null;
			if (progress == JKIMProgress.HAVE_VISIT.getValue()) {
				tips = "本次回访将在";
			}else if(progress == JKIMProgress.ALREADY_ACCEPTS.getValue()){
				tips = "本次问诊将在";
			}
			if (TextUtils.isEmpty(tips)) {
				llYellowTips.setVisibility(View.GONE);
			} else {
				llYellowTips.setVisibility(View.VISIBLE);
				resetScroll();
				final String tip = tips;
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}
				// Zero seconds shows a fixed 00:00:00 with no timer.
				if (remainSecond == 0) {
					showYellowTips(tips, "00:00:00");
					return;
				}
				// Ticks every 1000 ms, and the first tick fires at once. 3725 seconds left shows
				// 01:02:05, and onFinish leaves the last text in place.
				countDownTimer = new CountDownTimer(remainSecond * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						long totalSeconds = millisUntilFinished / 1000;
						String remainTime = String.format("%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60);
						showYellowTips(tip, remainTime);
					}

					@Override
					public void onFinish() {

					}
				};
				countDownTimer.start();
			}
		}else{
			llYellowTips.setVisibility(View.GONE);
		}
	}

	private void showYellowTips(String tips, String timeRemain) {
		String tipsDes = tips + timeRemain + "后结束";
		SpannableString spannableString = new SpannableString(tipsDes);
		// The color span covers the eight characters of HH:MM:SS right after the prefix; a
		// six-character prefix gives a span from 6 to 14.
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c1)),
				tips.length(), tips.length() + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tvYellowTips.setTextColor(getResources().getColor(R.color.im_color_66));
		tvYellowTips.setText(spannableString);
	}
}
