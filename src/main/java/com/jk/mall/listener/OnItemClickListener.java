/*
 * Generic click callback giving the container view, the clicked view, its position and the typed
 * item.
 */
package com.jk.mall.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View containerView, View itemView, int position, T t);
}
