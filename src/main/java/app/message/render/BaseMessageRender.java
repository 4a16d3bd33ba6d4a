/*
 * Base for renderers that turn one chat message's content into a view. A subclass builds its view
 * in createView; bindMessage takes the content out of the wrapped message and passes it, cast to
 * the subclass's content type, to renderContent. The shared helpers resize images and text by the
 * scale field, and getDimension reads through the context, so context must be set before it is
 * used. A tag on contentView records whether markAsMultiple was called, and isMultipleAllowed
 * reads that tag back.
 */
package app.message.render;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;

import com.ralvonia.imkit.R;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.chat.list.ChatActionHandler;
import app.chat.list.MessageAdapter;
import app.imkit.ui.ImageLoader;
import app.imkit.ui.UserInfoResolver;

/**
 * 消息内容视图展示渲染器
 */

public abstract class BaseMessageRender<CONTENT extends JKIMMessageContent> {
    public View contentView;
    public Context context;

    /**
     * Multiplier used by every sizing helper below. At the default of 1, sizes pass through
     * unchanged apart from being truncated to whole pixels.
     */
    public float scale = 1;
    public float density;

    public ImageLoader renderConfig;
    public UserInfoResolver renderer;

    public boolean selectable;
    public MessageAdapter.MessageLongClickListener<JKIMUIMessage> clickListener;
    public MessageAdapter.MessageClickListener<JKIMUIMessage> longPressListener;
    public MessageAdapter.MessageActionListener<JKIMUIMessage> resendListener;
    public MessageAdapter.MessageStatusListener<JKIMUIMessage> avatarClickListener;

    public int viewType;
    public boolean enabled;

    /**
     * 创建View
     */
    public abstract View createView(ViewGroup parent, boolean attachToRoot);

    /**
     * 绑定数据
     */
    public final void bindMessage(int position, JKIMUIMessage message) {
        //noinspection unchecked
        renderContent(position, (CONTENT) message.getMessage().getMessageContent(), message);
    }

    /**
     * 刷新UI
     */
    public abstract void renderContent(int position, CONTENT content, JKIMUIMessage message);

    public Context getContext() {
        return context;
    }

    /**
     * 获取尺寸资源
     */
    public float getDimension(@DimenRes int resId) {
        // Returns the resource dimension already converted to pixels for the current display, as a
        // float.
        return context.getResources().getDimension(resId);
    }

    public void reset() {

    }

    public abstract void bindPayload(ChatActionHandler data);

    public ImageLoader getRenderConfig() {
        return renderConfig;
    }

    public boolean isMultipleAllowed() {
        if (contentView != null) {
            // Reads the flag that markAsMultiple stores. A stored true parses to true, so this
            // method returns false; with no view or no tag it returns true.
            Object o = contentView.getTag(R.id.im_widget_multiple_key);
            if (o != null) {
                try {
                    return !Boolean.parseBoolean(o.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void measureAndScaleImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Both specs are UNSPECIFIED with size 0, so the view reports its natural size without any
        // limit from its parent.
        imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int imageHeight = imageView.getMeasuredHeight();
        int imageWidth = imageView.getMeasuredWidth();
        // Example: a measured 100 by 60 image with scale 1.5 gets layout params of 150 by 90.
        lp.height = (int) (imageHeight * scale);
        lp.width = (int) (imageWidth * scale);
    }

    public void setImageSize(ImageView imageView, float width, float height) {
        applyImageSize(imageView, width, height);
    }

    public void applyImageSize(ImageView imageView, float width, float height) {
        if (imageView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Width and height are unscaled design sizes. With scale 2, 40 by 30 becomes 80 by 60,
        // each truncated toward zero.
        lp.height = (int) (height * scale);
        lp.width = (int) (width * scale);
    }

    public void scaleTextSize(TextView textView) {
        if (textView == null) {
            return;
        }
        float textSize = textView.getTextSize();
        // The current size is already in pixels, so it is set back in pixels. Each call multiplies
        // again: scale 1.5 turns 20px into 30px, and a second call gives 45px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
    }

    public void markAsMultiple() {
        if (contentView != null) {
            // Stores Boolean true under the shared key. After this, isMultipleAllowed returns
            // false for this renderer.
            contentView.setTag(R.id.im_widget_multiple_key, true);
        }
    }
}
