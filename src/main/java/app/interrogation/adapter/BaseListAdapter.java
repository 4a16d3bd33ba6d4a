/*
 * Backs a ListView BaseAdapter with a list of T items and a holder of type E, which subclasses
 * supply through getLayoutId, createHolder and bindView. getView inflates a row once, binds the
 * holder to it with ButterKnife, and keeps the holder in the view tag so a reused row skips
 * inflation. The add, clear, set and remove methods change the items list and then ask for a
 * refresh, which is posted to the UI thread only when the context is an Activity.
 */
package app.interrogation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseListAdapter<E, T>
        extends BaseAdapter {

    // 列表数据
    public List<T> items;

    // 上下文
    public Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 添加列表项
     */
    public void addItems(List<T> list) {
        if (list == null || list.size() < 1) {
            return;
        }

        // The first non-empty list is kept by reference, so later addItems calls append into the
        // caller's own list object.
        if (this.items == null) {
            this.items = list;
        } else {
            this.items.addAll(list);
        }
        notifyDataChangedOnUiThread();
    }

    /**
     * 清空所有列表项
     */
    public void clearItems() {
        // Dropping the list rather than emptying it makes getCount report 0 through its null
        // check.
        this.items = null;
        notifyDataChangedOnUiThread();
    }

    /**
     * 获取列表内容
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 在UI线程里通知数据变化（仅当上下文为 Activity 时）
     */
    public void notifyDataChangedOnUiThread() {
        // With any context that is not an Activity, no refresh is requested at all, so the caller
        // must call notifyDataSetChanged itself.
        if (Activity.class.isAssignableFrom(context.getClass())) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 移除单条数据
     */
    public void removeItem(int position) {
        // Out-of-range positions, negatives included, are ignored and trigger no refresh.
        if (position < items.size() && position >= 0) {
            items.remove(position);
            notifyDataChangedOnUiThread();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        E holder;
        View v = convertView;
        if (v == null) {
            //创建 view
            v = LayoutInflater.from(context).inflate(getLayoutId(), null);
            holder = createHolder();
            //绑定 view/holder
            ButterKnife.bind(holder, v);
            // The tag is the only place the holder is kept, and the else branch expects every
            // reused view to have passed through this path.
            v.setTag(holder);
        } else {
            //获取 holder
            holder = (E) v.getTag();
        }
        T item = items.get(position);
        bindView(holder, item, position);
        return v;
    }

    /**
     * 获取布局id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 创建 holder
     */
    public abstract E createHolder();

    /**
     * 绑定数据
     */
    public abstract void bindView(E holder, T item, int position);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataChangedOnUiThread();
    }

}
