/*
 * A generic RecyclerView adapter that holds a list of items and leaves layout, holder creation and
 * binding to subclasses. onCreateViewHolder inflates getLayoutId() and passes the view to
 * getViewHolder. onBindViewHolder hands the item at each position to convert. setData replaces the
 * list, addData appends to it, and both redraw every row.
 */
package com.ralvonia.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, DATA>
        extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<DATA> data;

    /**
     * 添加数据
     */
    public void addData(List<DATA> newData) {
        if (newData == null) {
            return;
        }
        // When there is no list yet, the given list itself becomes the backing data, so later
        // addData calls append into the caller's list.
        if (data == null) {
            data = newData;
            notifyDataSetChanged();
            return;
        }
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public List<DATA> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        DATA model = data.get(position);
        convert(holder, model, position);
    }

    protected abstract void convert(VH holder, DATA model, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured from the parent here, so it stays null until the first holder is
        // created.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return getViewHolder(itemView);
    }

    /**
     * 设置数据
     */
    public void setData(List<DATA> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    protected abstract int getLayoutId();

    public abstract VH getViewHolder(View view);
}
