package com.ralvonia.imkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.list.ChatActionHandler;
import app.chat.list.MessageAdapter;
import app.chat.list.PagingScrollListener;

/**
 * The chat's message list: a RecyclerView laid out bottom-up (newest message at the bottom,
 * position 0) that hands its layout manager and the row look (ChatActionHandler) to the adapter and
 * asks the adapter for more when the oldest row comes into view.
 */
public class JKIMMessageListView extends RecyclerView {
    private final AttributeSet attrs;

    public JKIMMessageListView(Context context) {
        this(context, null);
    }

    public JKIMMessageListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKIMMessageListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
    }

    public void setAdapter(MessageAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        adapter.setLayoutManager(layoutManager);
        adapter.attach(getContext(), new ChatActionHandler(getContext(), attrs));
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
        addOnScrollListener(new PagingScrollListener(layoutManager, adapter));
    }
}
