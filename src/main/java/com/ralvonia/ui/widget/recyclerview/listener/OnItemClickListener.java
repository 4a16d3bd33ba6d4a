package com.ralvonia.ui.widget.recyclerview.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item click: the item view, the clicked view, the holder, its position and the item.
 */
public interface OnItemClickListener {
    void onItemClick(View itemView, View view, RecyclerView.ViewHolder holder, int position, Object item);
}
