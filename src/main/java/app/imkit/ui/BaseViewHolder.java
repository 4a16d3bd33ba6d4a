/*
 * Base recycler holder that wraps one item view and leaves subclasses to fill it from a data item.
 */
package app.imkit.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<DATA> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(DATA data, int position);
}
