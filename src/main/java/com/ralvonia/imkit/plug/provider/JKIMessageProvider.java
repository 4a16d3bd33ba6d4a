/*
 * Base class for a per-message-type view renderer. A subclass builds its row in newView, fills it
 * in bindView and restyles it in applyStyle. The public fields carry the context, loaders,
 * listeners and selection and scroll state for it to read. The final two-argument bindView takes
 * the content out of the message and passes it to the typed abstract bindView. The scaling helpers
 * multiply sizes by widgetMultiple, and the itemView tag pair lets a subclass scale a reused view
 * only once.
 */
package com.ralvonia.imkit.plug.provider;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;

import com.ralvonia.imkit.R;
import app.imkit.ui.ImageLoader;
import app.imkit.ui.UserInfoResolver;
import com.ralvonia.imkit.messages.JKIMMessageListStyle;
import com.ralvonia.imkit.messages.JKIMMsgListAdapter;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

public abstract class JKIMessageProvider<CONTENT extends JKIMMessageContent> {
    public Context context;
    public ImageLoader imageLoader;
    public UserInfoResolver userDataLoader;
    public boolean isSelected;
    public boolean scroll;
    public int position;
    public JKIMMsgListAdapter.OnAvatarClickListener<JKIMUIMessage> avatarClickListener;
    public JKIMMsgListAdapter.OnMsgClickListener<JKIMUIMessage> msgClickListener;
    public JKIMMsgListAdapter.OnMsgLongClickListener<JKIMUIMessage> msgLongClickListener;
    public JKIMMsgListAdapter.OnMsgStatusViewClickListener<JKIMUIMessage> msgStatusViewClickListener;
    /**
     * Scale factor for text and image sizes; 1 leaves sizes unchanged.
     */
    public float widgetMultiple = 1;
    public View itemView;
    public float density;

    public abstract View newView(ViewGroup parent, boolean isSelf);

    public abstract void bindView(int position, CONTENT content, JKIMUIMessage msgItem);

    public abstract void applyStyle(JKIMMessageListStyle messageStyle);

    public void onDetachFromWindow() {
    }

    protected void applyTextScale(TextView v) {
        if (v == null) {
            return;
        }
        // getTextSize is already in pixels, so the new size is set in pixels too; 14px with a
        // multiple of 1.2 becomes 16.8px. Each call multiplies the current size again, which is
        // why the applied-flag helpers exist.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() * widgetMultiple);
    }

    protected void applyImageScale(ImageView v) {
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();

        // Measuring with UNSPECIFIED specs lets the view report its natural size, which is then
        // scaled into its existing layout params.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);

        int height = v.getMeasuredHeight();
        int width = v.getMeasuredWidth();

        lp.height = (int) (height * widgetMultiple);
        lp.width = (int) (width * widgetMultiple);
    }

    protected void setImageSize(ImageView v, float w, float h) {
        applyImageSize(v, w, h);
    }

    protected void applyImageSize(ImageView v, float width, float height) {
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();

        lp.height = (int) (height * widgetMultiple);
        lp.width = (int) (width * widgetMultiple);
    }

    protected void markWidgetMultipleApplied() {
        if (itemView != null) {
            // Marks this itemView as already scaled, so a rebind of the same view can skip
            // scaling.
            itemView.setTag(R.id.im_widget_multiple_key, true);
        }
    }

    protected boolean isWidgetMultipleNeeded() {
        if (itemView != null) {
            Object flag = itemView.getTag(R.id.im_widget_multiple_key);
            if (flag != null) {
                try {
                    Boolean isApplied = Boolean.parseBoolean(flag.toString());
                    if (isApplied) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // True when there is no itemView, no flag, or a flag whose text is not "true".
        return true;
    }

    @SuppressWarnings("unchecked")
    public final void bindView(int position, JKIMUIMessage msg) {
        // The cast is unchecked, so content of the wrong class only fails once the subclass's
        // typed bindView receives it.
        bindView(position, (CONTENT) msg.getMessage().getMessageContent(), msg);
    }

    public float getDimension(@DimenRes int resId) {
        // Returns the dimension in pixels; context must be set first.
        return context.getResources().getDimension(resId);
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
