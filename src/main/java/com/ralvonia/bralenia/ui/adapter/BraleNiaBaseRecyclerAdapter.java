/*
 * Generic RecyclerView adapter base that holds a list and delegates layout choice, holder creation
 * and binding to subclasses. onCreateViewHolder inflates getLayoutId() and passes the view to
 * getViewHolder. onBindViewHolder hands each item and its position to convert.
 */
package com.ralvonia.bralenia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BraleNiaBaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, DATA> extends RecyclerView.Adapter<VH> {
    protected List<DATA> data;
    protected Context context;

    /**
     * A null argument is ignored. The first list is kept by reference, and later lists are
     * appended into it, so the caller's first list is mutated.
     */
    public void addData(List<DATA> data) {
        if (data == null) {
            return;
        }
        if (this.data == null) {
            this.data = data;
            notifyDataSetChanged();
        } else {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<DATA> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    protected abstract void convert(VH holder, DATA item, int position);

    protected abstract int getLayoutId();

    public abstract VH getViewHolder(View itemView);

    /**
     * Assumes data is non-null whenever getItemCount reports rows.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is only assigned here, so it stays null until the first holder is created.
        context = parent.getContext();
        return getViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    public void setData(List<DATA> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
