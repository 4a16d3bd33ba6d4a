/*
 * Row holder for list adapters that inflates a layout once, stores itself as that view's tag and
 * recovers itself from the tag when the row is recycled. Child views are found by id on first
 * request and then served from a sparse array. The setters return the holder so calls can be
 * chained, and setText writes an empty string for null or empty text.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private SparseArray<View> views;
    private View convertView;
    private int position;

    /**
     * Inflating with the parent but without attaching gives the row the parent's layout params.
     * The tag is what lets get find this holder again.
     */
    private ViewHolder(Context context, int position, int layoutId, ViewGroup parent) {
        this.position = position;
        this.views = new SparseArray<View>();
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * Any convertView passed in must have been created here, because its tag is cast to
     * ViewHolder. On reuse only the position is updated.
     */
    public static ViewHolder get(Context context, int layoutId, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return new ViewHolder(context, position, layoutId, parent);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return this.convertView;
    }

    public int getPosition() {
        return this.position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A miss stores whatever findViewById returns, including null, so an id missing from
            // the layout is searched again on every call.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment.
        return (T) view;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resourceId) {
        ((ImageView) getView(viewId)).setImageResource(resourceId);
        return this;
    }

    public ViewHolder loadImage(Context context, String url, int viewId, ImageLoader loader) {
        ImageView view = (ImageView) getView(viewId);
        // The url is stored as the view's tag before the loader is called, so it can be read from
        // the view while loading.
        view.setTag(url);
        loader.load(context, url, view);
        return this;
    }

    public ViewHolder setTextRes(int viewId, int resourceId) {
        TextView view = getView(viewId);
        // Uses the resource overload, which reads the text from string resources instead of
        // showing the number.
        view.setText(resourceId);
        return this;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // Null or empty text clears the view, so a recycled row does not keep another item's
        // text.
        TextView view = getView(viewId);
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        } else {
            view.setText("");
        }
        return this;
    }

    public interface ImageLoader {
        void load(Context context, String url, ImageView view);
    }
}
