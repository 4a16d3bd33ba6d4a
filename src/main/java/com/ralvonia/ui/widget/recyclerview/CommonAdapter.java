/*
 * Turns MultiItemTypeAdapter into a one-layout adapter by registering a single delegate that
 * accepts every item and passes binding to the subclass's convert. As a result every row has view
 * type 0 and is inflated from layoutId.
 */
package com.ralvonia.ui.widget.recyclerview;

import android.content.Context;

import com.ralvonia.ui.widget.recyclerview.base.ItemViewDelegate;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Single-layout list adapter: every item is inflated from layoutId and bound in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int layoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepting every item keeps getItemViewType from throwing, and any delegate added
                // after this one is never chosen, since this one always matches first.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
