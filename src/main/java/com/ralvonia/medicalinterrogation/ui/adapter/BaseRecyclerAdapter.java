/*
 * RecyclerView adapter base that keeps a list of DATA items and delegates row layout, holder
 * creation and binding to subclasses. The item count is 0 while no list is set, and addData and
 * setData trigger a full notifyDataSetChanged.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, DATA> extends RecyclerView.Adapter<VH> {

    protected List<DATA> data;
    protected Context context;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is taken from the parent here, so it stays null until the first holder is
        // created.
        context = parent.getContext();
        return getViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    protected abstract int getLayoutId();

    public abstract VH getViewHolder(View view);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position), position);
    }

    protected abstract void convert(VH holder, DATA item, int position);

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void addData(List<DATA> newData) {
        // A null list changes nothing, while an empty list still triggers a refresh. The first
        // list is adopted by reference.
        if (newData == null) {
            return;
        }
        if (data == null) {
            data = newData;
            notifyDataSetChanged();
            return;
        }
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void setData(List<DATA> datas) {
        this.data = datas;
        notifyDataSetChanged();
    }

    public List<DATA> getData() {
        return data;
    }
}
