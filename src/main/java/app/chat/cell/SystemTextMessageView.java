/*
 * Renders a system notice made of a time label and a single text view. Unlike the other cells
 * here, it extends BaseMessageRender and has no MessageContentBinding annotation. The text shown
 * comes from the defaultText field of the raw message JSON, with a localized default string as the
 * fallback.
 */
package app.chat.cell;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.obnolix.R;

import app.message.render.BaseMessageRender;
import app.message.util.TimeFormatter;

import app.chat.list.ChatActionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemTextMessageView extends BaseMessageRender<JKIMMessageContent> {
    private TextView textView;
    private TextView timeView;

    /**
     * Starts from the localized string and replaces it only when the content is non-empty, parses
     * as a JSON object and has a non-empty defaultText. For example, {"defaultText":""}, a missing
     * key or malformed JSON all keep the fallback.
     */
    private String getDefaultText(JKIMUIMessage data) {
        String showText = context.getString(R.string.defaultText);
        try {
            String content = data.getMessage().getContent();
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                String defaultText = jsonObject.optString("defaultText");
                if (!TextUtils.isEmpty(defaultText)) {
                    showText = defaultText;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return showText;
    }

    @Override
    public void bindPayload(ChatActionHandler config) {
        textView.setMaxWidth((int) (config.getScreenWidth() * config.getMessageMaxWidthRatio()));
        textView.setLineSpacing(config.getLineSpacingExtra(),config.getLineSpacingMultiplier());
    }

    @Override
    public void renderContent(int position, JKIMMessageContent content, JKIMUIMessage data) {
        // The time is bound through the static TimeFormatter helper rather than a base-class
        // method.
        TimeFormatter.bindTime(timeView, data);
        String showText = getDefaultText(data);
        textView.setText(showText);
        // A tap is routed to longPressListener.onMessageClick and a long press to
        // clickListener.onMessageLongClick, in the same pairing as the other cells.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (longPressListener != null) {
                    longPressListener.onMessageClick(data);
                }
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onMessageLongClick(data);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        //根据开关判断是否需要适配字体和icon大小
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(textView);
            markAsMultiple();
        }
    }

    @Override
    public View createView(ViewGroup parent, boolean showStatus) {
        // The same layout is used for either value of showStatus.
        View view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_system_text, parent, false);
        timeView = (TextView) view.findViewById(R.id.imShowTimeTV);
        textView = (TextView) view.findViewById(R.id.tv_msgitem_message);
        return view;
    }

}
