/*
 * A base RecyclerView adapter that holds the item list and leaves layout, holder creation and
 * binding to subclasses. onCreateViewHolder inflates getItemLayoutId into the parent without
 * attaching it, then passes the view to createItemHolder. onBindViewHolder hands each position's
 * item to bindItem.
 */
package app.bralenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder,DATA> extends RecyclerView.Adapter<VH> {

    public List<DATA> dataList;

    public Context context;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses can read context only after the first holder has been created.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return createItemHolder(itemView);
    }

    public abstract VH createItemHolder(View itemView);

    public abstract int getItemLayoutId();

    public void addData(List<DATA> data) {
        if (data == null) {
            return;
        }
        // With no list yet, the caller's list object becomes the backing list, so later addData
        // calls append into that same object.
        if (dataList == null) {
            dataList = data;
            notifyDataSetChanged();
            return;
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public List<DATA> getData() {
        return dataList;
    }

    public void setData(List<DATA> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }




    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is not reached before data is set.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder,dataList.get(position),position);
    }


    public abstract void bindItem(VH holder,DATA item,int position);

}
