/*
 * Shows any message content as one line of text, taken from the "defaultText" field of the raw
 * message JSON. It falls back to a local string resource when that field is missing or empty, or
 * when the content is empty or not valid JSON. It reuses the system-text layout and, unlike the
 * other providers, carries no MessageContentBinding annotation. bindView also wires the shared
 * click and long-click listeners to the text.
 */
package com.ralvonia.obnolix.extmsg.provider;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.imkit.messages.JKIMMessageListStyle;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imkit.plug.provider.JKIMessageProvider;
import com.ralvonia.imkit.util.JKIMChatTimeUtils;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.obnolix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class JKIMUnDefinedProvider extends JKIMessageProvider<JKIMMessageContent> {

    private TextView timeView;
    private TextView messageView;
    private Paint paint;

    @Override
    public void applyStyle(JKIMMessageListStyle style) {
        messageView.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        messageView.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());
    }

    @Override
    public View newView(ViewGroup group, boolean isSelf) {
        View viewRoot;
        viewRoot = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_system_text, group, false);
        timeView = viewRoot.findViewById(R.id.imShowTimeTV);
        // This id comes from the imkit R class, not the obnolix one used for the layout.
        messageView = viewRoot.findViewById(com.ralvonia.imkit.R.id.abc_tv_msgitem_message);
        return viewRoot;
    }

    @Override
    public void bindView(int position, JKIMMessageContent messageContent, final JKIMUIMessage uiMessage) {
        // Decides whether the time label is shown for this message.
        JKIMChatTimeUtils.isShowTimeLable(timeView, uiMessage);
        String defaultText = getDefaultText(uiMessage);
        messageView.setText(defaultText);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(uiMessage);
                }
            }
        });
        messageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(uiMessage);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        if (isWidgetMultipleNeeded()) {
            applyTextScale(timeView);
            applyTextScale(messageView);
            markWidgetMultipleApplied();
        }
    }

    /**
     * Computes the line height as ceil(descent − top) + 2 px using the view's current text size.
     * For example, top −40.2 and descent 10.5 give ceil(50.7) + 2 = 53. The Paint is created on
     * first use and reused after that.
     */
    private int measureLineHeight(TextView textView) {
        if (paint == null) {
            paint = new Paint();
        }
        float textSize = textView.getTextSize();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int lineHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
        return lineHeight;
    }

    /**
     * 获取默认文案
     * 消息内容中没有defaultText时使用本地的默认文案
     */
    private String getDefaultText(JKIMUIMessage uiMessage) {
        // The local default is loaded first, so any failure below leaves it in place.
        String defaultText = context.getString(R.string.defaultText);
        try {
            String content = uiMessage.getMessage().getContent();
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObj = new JSONObject(content);
                // optString returns an empty string when the key is absent, and the isEmpty check
                // then keeps the local default.
                String contentDefaultText = jsonObj.optString("defaultText");
                if (!TextUtils.isEmpty(contentDefaultText)) {
                    defaultText = contentDefaultText;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultText;
    }
}
