/*
 * Abstract base activity that shows a paged slice of chat history for the target given in the
 * launching intent, loading older pages through pull-down refresh. initData reads the target,
 * patient and time window from the intent; initViews styles the title bar, configures the refresh
 * header, builds the message adapter and triggers the first load. Subclasses implement
 * requestHistory and hand results back through addHistoryMessages or onMessagesRefreshed. Those
 * callbacks advance pageIndex while full pages arrive, and disable further pulls once a short page
 * comes back. A per-activity map of sender user info is shared by the adapter's resolver and the
 * history callback.
 */
package com.ralvonia.obnolix.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.imkit.messages.JKIMMessageListView;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMIUser;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.R2;
import com.ralvonia.ui.widget.JkHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

import app.util.KeyboardUtils;

import app.imkit.ui.UserInfoResolver;
import app.imkit.ui.ImageLoader;
import app.chat.list.MediaPlayerManager;
import app.im.dispatch.IMClient;
import app.chat.helper.ImPrefs;
import app.chat.ui.adapter.FilteredMessageAdapter;
import app.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class JKIMChatHistoryActivity<T extends Presenter> extends JKIMBaseActivity<T>
{
    /**
     * Decides whether more history exists: a callback batch of at least this many messages moves
     * pageIndex forward, and a smaller one ends paging.
     */
    public static final int PAGE_SIZE = 100;

    /**
     * Launchers must put values under these keys, because initData reads only these names.
     */
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_TARGET_NAME = "targetName";
    public static final String EXTRA_HISTORY_PATIENT_ID = "historyPatientId";
    public static final String EXTRA_HISTORY_PATIENT_NAME = "historyPatientName";
    public static final String EXTRA_START_TIME = "startTime";
    public static final String EXTRA_END_TIME = "endTime";

    @BindView(R2.id.imTitleBarRL)
    public View imTitleBarRL;
    @BindView(R2.id.backIV)
    public ImageView backIV;
    @BindView(R2.id.titleTV)
    public TextView titleTV;
    @BindView(R2.id.nextRL)
    public View nextRL;
    @BindView(R2.id.nextTV)
    public TextView nextTV;
    @BindView(R2.id.nextIV)
    public ImageView nextIV;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.msg_list)
    public JKIMMessageListView mChatView;
    @BindView(R2.id.btnBottomLL)
    public LinearLayout btnBottomLL;
    @BindView(R2.id.tvAskDoctor)
    public TextView tvAskDoctor;
    @BindView(R2.id.appraiseDoctorTV)
    public TextView appraiseDoctorTV;


    public String targetId;
    public String targetName;
    public String historyPatientId;
    public String historyPatientName;
    /**
     * Both bounds default to 0 when the extra is missing from the intent.
     */
    public long startTime;
    public long endTime;

    /**
     * One-based page counter. reloadHistory resets it to 1 and each full page returned raises it
     * by one, so after two full pages it reads 3.
     */
    public int pageIndex = 1;
    /**
     * Created in setupAdapter, so it is null until initViews has run.
     */
    public FilteredMessageAdapter<JKIMUIMessage> messageAdapter;
    /**
     * Sender user info keyed by a string. It is filled both by the adapter's resolver and by
     * addHistoryMessages, and lives only as long as this activity.
     */
    private Map<String, JKIMUserInfo> userInfoMap = new HashMap<>();

    @Override
    public int getLayout()
    {
        return R.layout.jkim_shell_chat_history_activity;
    }

    @Override
    public void initData()
    {
        Intent intent = getIntent();
        targetId = intent.getStringExtra(EXTRA_TARGET_ID);
        targetName = intent.getStringExtra(EXTRA_TARGET_NAME);
        historyPatientId = intent.getStringExtra(EXTRA_HISTORY_PATIENT_ID);
        historyPatientName = intent.getStringExtra(EXTRA_HISTORY_PATIENT_NAME);
        startTime = intent.getLongExtra(EXTRA_START_TIME, 0);
        endTime = intent.getLongExtra(EXTRA_END_TIME, 0);
    }

    @Override
    public void initViews()
    {
        super.initViews();
        TextUtils.isEmpty("patient");
        imTitleBarRL.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        backIV.setImageResource(R.mipmap.mi_back_blue);
        titleTV.setTextColor(ContextCompat.getColor(mActivity, R.color.font_gray));
        nextRL.setVisibility(View.GONE);
        backIV.setOnClickListener(this::onBackClicked);
        titleTV.setText(targetName);

        mChatView.setHasFixedSize(true);

        // The label fields are static on JkHeader, so these assignments change the text of every
        // JkHeader in the process, not just this one.
        JkHeader header = new JkHeader(this);
        JkHeader.REFRESH_HEADER_PULLDOWN = "下拉加载更多";
        JkHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        JkHeader.REFRESH_HEADER_RELEASE = "释放立即加载";
        JkHeader.REFRESH_HEADER_FINISH = "加载完成";
        JkHeader.REFRESH_HEADER_FAILED = "加载失败";
        refreshLayout.setRefreshHeader(header);
        // Pull-down is the only paging gesture and load-more from the bottom stays off. Each pull
        // calls requestHistory without resetting pageIndex.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        // setupAdapter has to run before reloadHistory, because reloadHistory calls
        // messageAdapter.clearMessages and would fail on a null adapter.
        setupAdapter();

        reloadHistory();
    }

    /**
     * create the loader for message images and avatars
     */
    public abstract ImageLoader createAvatarLoader();

    /**
     * check whether user info complete, in order to determine if need to update user info
     */
    public abstract boolean isUserInfoComplete(JKIMIUser userInfo);

    /**
     * called when a message item is clicked, e.g. to preview an image
     */
    public abstract void previewImage(JKIMUIMessage uiMessage);

    /**
     * called when a message item is long pressed, in order to show actions for the message
     */
    public abstract void showMessageMenu(JKIMUIMessage uiMessage);

    /**
     * Receives avatar taps, routed from the adapter's action listener through handleAvatarClick.
     */
    public abstract void onAvatarClick(JKIMUIMessage uiMessage);

    /**
     * Invoked on the first load, on each reload (after pageIndex is reset to 1) and on each
     * pull-down; the two callbacks at the end of this class advance pageIndex and append the
     * results.
     */
    public abstract void requestHistory();

    /**
     * Builds the adapter from the current user's id as a string, the subclass image loader, a
     * caching user-info resolver and the stored font scale. It then routes the three item
     * callbacks to the abstract hooks.
     */
    private void setupAdapter()
    {
        // Complete info, as judged by isUserInfoComplete, is stored and returned. Incomplete info
        // returns whatever is cached for the key. Example: after one incomplete call for a key, a
        // second incomplete call returns the stored, still incomplete, entry; a later complete
        // call replaces it.
        UserInfoResolver resolver = new UserInfoResolver()
        {
            @Override
            public JKIMUserInfo resolve(String key, JKIMUserInfo userInfo)
            {
                if (JKIMChatHistoryActivity.this.isUserInfoComplete(userInfo))
                {
                    getUserInfoMap(JKIMChatHistoryActivity.this).put(key, userInfo);
                } else
                {
                    // The cast is needed because getUserInfoMap returns a raw Map.
                    JKIMUserInfo fullUserInfo = (JKIMUserInfo) getUserInfoMap(JKIMChatHistoryActivity.this).get(key);
                    if (fullUserInfo != null)
                    {
                        return fullUserInfo;
                    } else
                    {
                        // the incomplete info is cached, but nothing is resolved this time
                        getUserInfoMap(JKIMChatHistoryActivity.this).put(key, userInfo);
                        return null;
                    }
                }
                return userInfo;
            }
        };
        messageAdapter = new FilteredMessageAdapter<>(String.valueOf(IMClient.getInstance().getUid()),
                createAvatarLoader(), resolver, ImPrefs.getInstance(mActivity).getFontMultipleSize());
        messageAdapter.setMessageClickListener(this::handleContentClick);
        messageAdapter.setMessageLongClickListener(this::handleContentLongClick);
        messageAdapter.setMessageActionListener(this::handleAvatarClick);
        mChatView.setAdapter(messageAdapter);

        // With no item animator, appended pages appear without change animations.
        mChatView.setItemAnimator(null);
        messageAdapter.getLayoutManager().scrollToPosition(0);
    }

    private void handleContentClick(JKIMUIMessage message)
    {
        previewImage(message);
    }

    private void handleContentLongClick(JKIMUIMessage message)
    {
        showMessageMenu(message);
    }

    private void handleAvatarClick(JKIMUIMessage message)
    {
        onAvatarClick(message);
    }

    /**
     * Static accessor that lets the anonymous resolver reach the private map. It returns a raw
     * Map, so callers cast the values they read.
     */
    public static Map getUserInfoMap(JKIMChatHistoryActivity activity)
    {
        return activity.userInfoMap;
    }

    private void onBackClicked(View view)
    {
        // Hides the soft keyboard before leaving, so it does not stay open over the previous
        // screen.
        KeyboardUtils.hideSoftInput(mActivity);
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the shared player singleton when the screen is destroyed.
        MediaPlayerManager.getInstance().release();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops playback on pause so audio does not continue while the screen is hidden.
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume checks the IM connection and calls connect when the client is in any state
        // other than connected.
        if (IMClient.getInstance().getConnectState() != JKIMConnectState.STATE_CONNECTED)
        {
            LogUtils.i(LogUtils.Category.IM_MESSAGE, JKIMChatHistoryActivity.class.getName(), "onResume", "reconnect");
            IMClient.getInstance().connect();
        }
    }

    /**
     * Returns true when the map now holds the message's sender info because the entry is new or
     * has changed. Returns false when the message carries no user info or the cached avatar and
     * name already match. Example: cached name N1 and an incoming name N2 replace the entry and
     * return true.
     */
    private boolean cacheUserInfo(JKIMMessage message, String key)
    {
        // whether need to update user info record
        if (message == null || message.getMessageContent() == null || message.getMessageContent().getUserInfo() == null)
        {
            return false;
        }
        JKIMUserInfo sentUserInfo = message.getMessageContent().getUserInfo();
        JKIMIUser user = userInfoMap.get(key);
        if (user == null)
        { // user info is not in cache
            userInfoMap.put(key, sentUserInfo);
        } else
        {
            String cachedUserHeader = user.getAvatarUrl();
            String cachedUserName = user.getDisplayName();
            // An empty cached avatar or name also forces a replace, even when the sent value is
            // empty too.
            if (TextUtils.isEmpty(cachedUserHeader) || TextUtils.isEmpty(cachedUserName) || !cachedUserHeader.equals(sentUserInfo.getAvatarUrl()) || !cachedUserName.equals(sentUserInfo.getDisplayName()))
            {
                userInfoMap.put(key, sentUserInfo);
                return true;
            }
            return false;
        }
        return true;
    }

    private void onRefreshRequested(RefreshLayout refreshLayout)
    {
        requestHistory();
    }

    /**
     * Clears the shown messages and restarts from page 1 before requesting, so the first callback
     * fills an empty list.
     */
    public void reloadHistory()
    {
        messageAdapter.clearMessages();
        pageIndex = 1;
        requestHistory();
    }

    /**
     * callback process when issuing history request success
     */
    public final void addHistoryMessages(@NonNull List<JKIMMessage> messages)
    {
        // A batch of exactly 100 counts as full and advances paging. A batch of 99 or fewer, or a
        // null batch, disables pull-down so no further pull can request more.
        if (messages != null && messages.size() >= PAGE_SIZE)
        {
            pageIndex++;
        } else
        {
            refreshLayout.setEnableRefresh(false);
        }
        List<JKIMUIMessage> datas = new CopyOnWriteArrayList<>();
        if (messages != null)
        {
            for (JKIMMessage message : messages)
            {
                datas.add(new JKIMUIMessage(message));
                // update user info when message exists

                if (message.getMessageContent() != null && message.getMessageContent().getUserInfo() != null)
                {
                    // The key joins sender system and sender with a colon; for example, system 2
                    // and sender u7 give "2:u7".
                    String key = String.format("%s:%s", message.getSenderSystem(), message.getSender());
                    // Only senders absent from the map are cached here, so an entry set earlier,
                    // such as a complete one from the resolver, is not overwritten by history
                    // data.
                    if (!userInfoMap.containsKey(key))
                    {
                        // user info is not in memory cache
                        cacheUserInfo(message, key);
                    }
                }
            }
            messageAdapter.appendMessages(datas);
        }
        // Scrolling and finishRefresh run even for a null batch, so the refresh spinner stops in
        // every case.
        messageAdapter.getLayoutManager().scrollToPosition(0);
        refreshLayout.finishRefresh();
    }

    /**
     * callback process when issuing history request success
     */
    public final void onMessagesRefreshed(List<JKIMMessage> messages)
    {
        // Same paging rule as addHistoryMessages, but this path neither caches sender info nor
        // scrolls to position 0.
        if (messages != null && messages.size() >= PAGE_SIZE)
        {
            pageIndex++;
        } else
        {
            refreshLayout.setEnableRefresh(false);
        }

        List<JKIMUIMessage> datas = new ArrayList<>();
        if (messages != null)
        {
            for (JKIMMessage message : messages)
            {
                datas.add(new JKIMUIMessage(message));
            }
            messageAdapter.appendMessages(datas);
        }
        refreshLayout.finishRefresh();
    }
}
