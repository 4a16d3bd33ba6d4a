/*
 * Every row uses one layout, given in the constructor. The single delegate accepts every item, so
 * every row has view type 0 and binding passes to the subclass's convert.
 */
package app.picker.adapter;

import android.content.Context;

import java.util.List;

import app.picker.adapter.base.ItemDelegate;
import app.picker.adapter.holder.BaseViewHolder;

/**
 * MultiItemTypeAdapter with a single row layout; subclasses bind a row in convert.
 */
public abstract class BaseListAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int layoutId;

    public BaseListAdapter(Context context, int layoutId, List<T> data) {
        super(context, data);
        this.layoutId = layoutId;
        addItemDelegate(new ItemDelegate<T>() {
            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public int getLayoutId() {
                // The protected field is read each time a holder is created, not copied at
                // construction, so a later change to layoutId affects only rows inflated after it.
                return BaseListAdapter.this.layoutId;
            }

            @Override
            public void convert(BaseViewHolder holder, T item, int position) {
                BaseListAdapter.this.convert(holder, item, position);
            }
        });
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);
}
