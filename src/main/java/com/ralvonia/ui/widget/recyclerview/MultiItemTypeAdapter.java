/*
 * Adapts a list to a RecyclerView by picking, for each position, a delegate that supplies the
 * layout and binds the item. The index of the matching delegate, in the order the delegates were
 * added, serves as the view type. onCreateViewHolder inflates that delegate's layout, and
 * onBindViewHolder hands the holder back to the same delegate. The list is held by reference and
 * is replaced or appended through setDatas and addDatas, each of which refreshes the whole list.
 */
package com.ralvonia.ui.widget.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.ui.widget.recyclerview.base.ItemViewDelegate;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: each item is drawn by the first added delegate that takes it
 * (the delegate's index is the view type). A click on a row goes to the item click listener.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> datas2;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.datas2 = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // The first match wins, so a broad delegate added early hides later ones; an item that no
        // delegate accepts fails with IllegalArgumentException.
        T item = datas2.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added for item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegates.get(viewType).getItemViewLayoutId());
        holder.getConvertView().setOnClickListener(v -> {
            // The position is read at click time, not captured at creation, because the holder is
            // reused for other rows. NO_POSITION, reported while the row has no place in the
            // adapter, skips the callback.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, v, holder, position, datas2.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's view type is the delegate index from getItemViewType, so the delegate that
        // chose the layout also binds it.
        delegates.get(holder.getItemViewType()).convert(holder, datas2.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas2 == null ? 0 : datas2.size();
    }

    public List<T> getDatas() {
        return datas2;
    }

    public void setDatas(List<T> datas) {
        this.datas2 = datas;
        notifyDataSetChanged();
    }

    /**
     * Null is ignored, and a missing list is created first. Items go into the same list object the
     * adapter holds, so a list passed to the constructor or to setDatas is changed too.
     */
    public void addDatas(List<T> datas) {
        if (datas == null) {
            return;
        }
        if (this.datas2 == null) {
            this.datas2 = new ArrayList<>();
        }
        this.datas2.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
