/*
 * Row holder that keeps ViewHolder's lookup of child views by id and adds setters for a child's
 * background, text colour, click and touch listeners and compound drawables. Each setter returns
 * this, so calls can be chained in a row binder.
 */
package app.picker.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

/**
 * Holder of BaseListAdapter rows: the child-view setters of ViewHolder plus the few other names
 * the row binders use.
 */
public class BaseViewHolder extends ViewHolder {

    /**
     * Points to the same view as itemView and is kept under a second name for binders that use it.
     */
    public final View convertView;

    public BaseViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.convertView = itemView;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColorResource(int viewId, int colorRes) {
        // viewId must name a TextView.
        TextView view = getView(viewId);
        // colorRes is a colour resource id and not an ARGB value. It is resolved with the view's
        // own context.
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        return this;
    }

    public BaseViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }

    public BaseViewHolder setCompoundDrawables(int viewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        TextView view = getView(viewId);
        // Each drawable must already have its bounds set, or it is not drawn. A null leaves that
        // side empty.
        view.setCompoundDrawables(left, top, right, bottom);
        return this;
    }

    public BaseViewHolder setCompoundDrawablePadding(int viewId, int padding) {
        // The padding is in pixels.
        TextView view = getView(viewId);
        view.setCompoundDrawablePadding(padding);
        return this;
    }
}
