package app.picker.adapter.base;

import app.picker.adapter.holder.BaseViewHolder;

/**
 * One row type of a MultiItemTypeAdapter: which items it takes, its layout and how it binds them.
 */
public interface ItemDelegate<T> {

    boolean isForViewType(T item, int position);

    int getLayoutId();

    void convert(BaseViewHolder holder, T item, int position);
}
