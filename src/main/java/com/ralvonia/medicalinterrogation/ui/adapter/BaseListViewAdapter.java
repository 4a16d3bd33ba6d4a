/*
 * Base ListView adapter that holds a list of items of type T and, for each row, a holder of type E
 * whose fields ButterKnife binds to the row view. Subclasses supply the row layout, create the
 * holder and fill it in convertItem. Every mutator refreshes through refreshOnUiThread, which
 * notifies the list only when the context is an Activity.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseListViewAdapter<E,T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    public BaseListViewAdapter(Context context){
        this.context = context;
    }
    /**
     * Null or empty input is ignored. The first non-empty list is adopted as the backing list
     * itself, so later additions also go into that caller's list.
     */
    public void addDatas(List<T> datas){
        if (datas == null || datas.size() < 1) return;
        if (this.datas == null) this.datas = datas;
        else this.datas.addAll(datas);
        refreshOnUiThread();
    }

    // Only refreshes when the context is an Activity
    protected void refreshOnUiThread()
    {
        if( !Activity.class.isAssignableFrom(context.getClass()))
            return;
        Activity activity = (Activity)context;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                notifyDataSetChanged();
            }
        });
    }
    /**
     * Dropping the list makes getCount report 0 until new data is set.
     */
    public void clear(){
        datas = null;
        refreshOnUiThread();
    }
    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public T getItem(int i) {
        // Requires datas to be set and i to be in range.
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        E holder = null;
        // A row view is inflated once and its holder is kept in the tag, so recycled rows reuse
        // the holder without binding again.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(getLayoutId(),null);
            holder = createViewHolder();
            ButterKnife.bind(holder,convertView);
            convertView.setTag(holder);
        }else holder = (E) convertView.getTag();
        convertItem(holder,datas.get(i),i);
        return convertView;
    }
    @LayoutRes
    protected abstract int getLayoutId();
    protected abstract E createViewHolder();
    protected abstract void convertItem(E holder,T t,int position);

    public void remove(int pos){
        // Out-of-range positions are ignored and trigger no refresh.
        if(pos < datas.size() && pos >= 0){
            datas.remove(pos);
            refreshOnUiThread();
        }
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        refreshOnUiThread();
    }


}
