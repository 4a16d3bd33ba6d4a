/*
 * Base RecyclerView adapter over a list of DATA, where subclasses give the layout, build the
 * holder from an inflated view and bind each item. The context field is filled from the parent in
 * onCreateViewHolder, so it stays null until the first holder is created.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class RecyclerListAdapter<VH extends RecyclerView.ViewHolder, DATA>
        extends RecyclerView.Adapter<VH> {

    // 数据
    public List<DATA> items;

    // 上下文
    public Context context;


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return createViewHolder(view);
    }

    /**
     * 追加列表项
     */
    public void addItems(List<DATA> list) {

        if (list == null) {
            return;
        }

        // The first list is kept by reference, and later lists are appended into it, so the
        // caller's list object is shared and changed.
        if (items == null) {
            items = list;
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取列表内容
     */
    public List<DATA> getItems() {
        return items;
    }

    /**
     * 设置列表内容
     */
    public void setItems(List<DATA> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The list position maps straight to items, so getItemCount and this lookup must read the
        // same list.
        bindItem(holder, items.get(position), position);
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * 创建 ViewHolder
     */
    public abstract VH createViewHolder(View itemView);

    /**
     * 绑定数据
     */
    public abstract void bindItem(VH holder, DATA item, int position);

}
