/*
 * Hosts the chat screen. It reads the thread id, chat id and state flags from the "MyAskListItem"
 * bundle and places one chat fragment under a fixed tag. It marks AppConfig.chatActive as true
 * only between resume and pause or destroy, and passes back presses to the fragment.
 */
package com.ralvonia.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.util.AppConfig;
import com.app.util.AppLogger;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity2;
import com.ralvonia.fragment.ChatFragment;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity2 implements View.OnClickListener {
    private String threadId = null;
    private String chatId;
    private boolean isEnd;
    private String noticeFrom;
    private boolean isFromNet;
    private boolean clearFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // When the bundle is absent, the ids stay null and the flags stay false, and the fragment
        // is still created with those values.
        Bundle bundle = getIntent().getBundleExtra("MyAskListItem");
        if (bundle != null) {
            threadId = bundle.getString("tid");
            chatId = bundle.getString("cid");
            isEnd = bundle.getBoolean("isEnd");
            isFromNet = bundle.getBoolean("isFromNet");
            clearFlag = bundle.getBoolean("clearFlag");
            noticeFrom = bundle.getString("noticeFrom");
        }
        // Recreated activities already have the fragment restored, so it is added only on a fresh
        // start to avoid adding it twice.
        if (savedInstanceState == null) {
            showChatFragment(threadId, isEnd, isFromNet, clearFlag, noticeFrom);
        }
    }

    private void showChatFragment(String threadId, boolean isEnd, boolean isFromNet, boolean clearFlag, String noticeFrom) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_chat, ChatFragment.newInstance(threadId, chatId, isEnd, isFromNet, clearFlag, noticeFrom), "ChatFragment");
        // Allows the commit even after state has been saved, so no exception is thrown then.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onBackPressed() {
        // Looks the fragment up by the tag used when it was added and lets its handleBack decide
        // what back does.
        ChatFragment fragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("ChatFragment");
        fragment.handleBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.chatActive = false;
        AppLogger.log(ChatActivity.class, "onPause ---->" + AppConfig.chatActive);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.chatActive = true;
        AppLogger.log(ChatActivity.class, "onResume ---->" + AppConfig.chatActive);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig.chatActive = false;
        AppLogger.log(ChatActivity.class, "onDestroy ---->" + AppConfig.chatActive);
    }
}
